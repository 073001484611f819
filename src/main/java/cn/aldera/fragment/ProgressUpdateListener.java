/*
 * Copies each animated integer, 0 through 100 over the animator's duration, into the arc progress
 * bar so the bar fills in step with the count.
 */
package cn.aldera.fragment;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;

/**
 * 进度加载动画更新事件
 */
class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AIResultDialogFragment fragment;

    ProgressUpdateListener(AIResultDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // The cast holds because the animator was built with ofInt.
        fragment.progressBar.setProgress((Integer) animation.getAnimatedValue());
    }
}
