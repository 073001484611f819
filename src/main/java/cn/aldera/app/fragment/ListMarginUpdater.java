/*
 * Animator listener that applies each animated integer as the top margin of the list fragment's
 * header view, keeping the left and right margins and forcing the bottom margin to zero.
 */
package cn.aldera.app.fragment;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class ListMarginUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BaseListStudyFragment fragment;

    ListMarginUpdater(BaseListStudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The header must sit in a LinearLayout for this cast to hold.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragment.headerView.getLayoutParams();
        // The animator has to produce Integer values, as ofInt does; float values would make this
        // cast throw.
        int currentValue = (Integer) animation.getAnimatedValue();
        params.setMargins(params.leftMargin, currentValue, params.rightMargin, 0);
        // Setting the params again makes the view lay out with the new margin.
        fragment.headerView.setLayoutParams(params);
    }
}
