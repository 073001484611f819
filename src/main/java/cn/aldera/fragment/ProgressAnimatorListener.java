/*
 * Ties the progress overlay's lifetime to the 0-to-100 animator. Start shows the running label and
 * spins the background; end shows the finished label, stops the spin and removes the overlay.
 */
package cn.aldera.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 进度加载动画开始/结束事件
 */
class ProgressAnimatorListener extends AnimatorListenerAdapter {
    final AIResultDialogFragment fragment;

    ProgressAnimatorListener(AIResultDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragment.progressBar.setProgressDec("AI 诊断完成");
        // The spin repeats indefinitely, so it has to be stopped explicitly here.
        fragment.rotateAnimation.cancel();
        fragment.progressBg.clearAnimation();
        fragment.progressView.setVisibility(View.GONE);
        fragment.rootContainer.removeView(fragment.progressView);
        // Cleared so that onStart and onCreateView skip the overlay on this instance afterwards.
        fragment.showProgress = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        fragment.progressBar.setProgressDec("AI 诊断中......");
        fragment.progressBg.startAnimation(fragment.rotateAnimation);
    }
}
