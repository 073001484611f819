/*
 * Moves the list fragment's header on each animation frame by setting its top margin to the
 * animator's current integer value.
 */
package cn.aldera.app.fragment.diagnosis;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class ListHeaderOffsetAnimator implements ValueAnimator.AnimatorUpdateListener {
    final DiagnosisListFragment fragment;

    ListHeaderOffsetAnimator(DiagnosisListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The header must sit inside a LinearLayout, because its layout params are cast to
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.headerView.getLayoutParams();
        int animatedValue = (int) valueAnimator.getAnimatedValue();
        // Only the top margin follows the animation; the bottom margin is set to zero on every
        // frame.
        layoutParams.setMargins(layoutParams.leftMargin, animatedValue, layoutParams.rightMargin, 0);
        fragment.headerView.setLayoutParams(layoutParams);
    }
}
