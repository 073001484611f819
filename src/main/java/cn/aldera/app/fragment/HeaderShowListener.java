package cn.aldera.app.fragment;

import android.animation.Animator;

/**
 * Once the header has slid in, asks for it to slide out again after 3 seconds (message 1).
 */
class HeaderShowListener implements Animator.AnimatorListener {
    final ListFragment fragment;

    HeaderShowListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The 3-second timer starts when the slide-in ends, not when it begins. The fragment's
        // handler decides what message 1 does.
        fragment.handler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
