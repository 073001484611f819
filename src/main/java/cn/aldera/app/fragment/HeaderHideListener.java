/*
 * Only the end of the animation acts: the header of the given ListFragment becomes GONE so it no
 * longer takes layout space. Start, cancel and repeat are ignored.
 */
package cn.aldera.app.fragment;

import android.animation.Animator;
import android.view.View;

/**
 * Hides the header once it has slid out of view.
 */
class HeaderHideListener implements Animator.AnimatorListener {
    final ListFragment fragment;

    HeaderHideListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also runs after a cancel, since Animator calls onAnimationEnd after onAnimationCancel.
        fragment.headerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
