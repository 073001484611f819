/*
 * Second animator listener with the same effect: each animated integer becomes the top margin of
 * the list fragment's header, with the left and right margins kept and the bottom margin set to
 * zero.
 */
package cn.aldera.app.fragment;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class ListMarginUpdaterSecond implements ValueAnimator.AnimatorUpdateListener {
    final BaseListStudyFragment fragment;

    ListMarginUpdaterSecond(BaseListStudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragment.headerView.getLayoutParams();
        // A frame value of 40, for example, gives a 40 px top margin and a 0 px bottom margin.
        int currentValue = (Integer) animation.getAnimatedValue();
        params.setMargins(params.leftMargin, currentValue, params.rightMargin, 0);
        // Reassigning the params triggers a new layout pass with the updated margin.
        fragment.headerView.setLayoutParams(params);
    }
}
