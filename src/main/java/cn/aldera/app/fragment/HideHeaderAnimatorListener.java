/*
 * Same pattern for BaseListStudyFragment. When the animation ends, headerView is set to GONE so
 * the slid-out header stops occupying layout space; the other three callbacks do nothing.
 */
package cn.aldera.app.fragment;

import android.animation.Animator;
import android.view.View;

/**
 * Hides the header once it has slid out of view.
 */
class HideHeaderAnimatorListener implements Animator.AnimatorListener {
    final BaseListStudyFragment fragment;

    HideHeaderAnimatorListener(BaseListStudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs after a cancel too, because Animator follows onAnimationCancel with onAnimationEnd.
        fragment.headerView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
