/*
 * Moves the fragment's header up or down while a ValueAnimator runs, using each frame's animated
 * integer as the header's top margin in pixels.
 */
package cn.aldera.app.fragment;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class ListMarginAnimatorPrimary implements ValueAnimator.AnimatorUpdateListener {
    final ListFragment fragment;

    ListMarginAnimatorPrimary(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                fragment.headerLayout.getLayoutParams();
        // The animator must be built with ofInt, since the value is cast to Integer.
        int margin = (Integer) animation.getAnimatedValue();
        // Only the top margin follows the animation; left and right are kept and the bottom is
        // forced to 0 on every frame.
        lp.setMargins(lp.leftMargin, margin, lp.rightMargin, 0);
        fragment.headerLayout.setLayoutParams(lp);
    }
}
