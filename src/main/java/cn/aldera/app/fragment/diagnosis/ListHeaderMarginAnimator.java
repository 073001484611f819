/*
 * Slides the list fragment's header by copying each animated integer into the header's top margin
 * on every animator frame.
 */
package cn.aldera.app.fragment.diagnosis;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class ListHeaderMarginAnimator implements ValueAnimator.AnimatorUpdateListener {

    final DiagnosisListFragment fragment;

    ListHeaderMarginAnimator(DiagnosisListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.headerView.getLayoutParams();
        // The animator must produce Integer values, as ValueAnimator.ofInt does, or this cast
        // throws.
        int animatedValue = (int) valueAnimator.getAnimatedValue();
        // Left and right margins are kept as they are, and the bottom margin is forced to zero.
        layoutParams.setMargins(layoutParams.leftMargin, animatedValue, layoutParams.rightMargin, 0);
        fragment.headerView.setLayoutParams(layoutParams);
    }
}
