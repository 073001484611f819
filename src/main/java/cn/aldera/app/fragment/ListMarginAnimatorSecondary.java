/*
 * Animator update listener that slides the fragment's header by writing each frame's animated
 * integer into the header's top margin, in pixels.
 */
package cn.aldera.app.fragment;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class ListMarginAnimatorSecondary implements ValueAnimator.AnimatorUpdateListener {
    final ListFragment fragment;

    ListMarginAnimatorSecondary(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs the header's layout params to be LinearLayout params, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                fragment.headerLayout.getLayoutParams();
        int margin = (Integer) animation.getAnimatedValue();
        lp.setMargins(lp.leftMargin, margin, lp.rightMargin, 0);
        // Assigning the params back is what applies the new margin, because it asks for a new
        // layout.
        fragment.headerLayout.setLayoutParams(lp);
    }
}
