package cn.aldera.app.fragment;

import android.animation.Animator;

/**
 * Once the header has slid in, asks for it to slide out again after 3 seconds (message 1).
 */
class ShowHeaderAnimatorListener implements Animator.AnimatorListener {
    final BaseListStudyFragment fragment;

    ShowHeaderAnimatorListener(BaseListStudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The 3-second countdown starts when the slide-in finishes. What message 1 does is up to
        // the fragment's uiHandler.
        fragment.uiHandler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
