/*
 * Measures the city tab text once after layout, stores the width in cityTabWidth, then shows
 * cityBg and sizes it through setViewWidth.
 */
package cn.aldera.app.activity.real;

import android.view.View;
import android.view.ViewTreeObserver;

class SecondTabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SelectHosptialActivity activity;

    SecondTabLayoutListener(SelectHosptialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first keeps this to a single run; the width read next is only valid once
        // the view has been laid out.
        activity.cityText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.cityTabWidth = activity.cityText.getWidth();
        activity.cityBg.setVisibility(View.VISIBLE);
        activity.setViewWidth(activity.cityBg, activity.cityTabWidth);
    }
}
