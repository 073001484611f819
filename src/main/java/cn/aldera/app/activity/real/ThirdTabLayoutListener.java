/*
 * Measures the area tab text once after layout, stores the width in areaTabWidth, then shows
 * areaBg and sizes it through setViewWidth.
 */
package cn.aldera.app.activity.real;

import android.view.View;
import android.view.ViewTreeObserver;

class ThirdTabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SelectHosptialActivity activity;

    ThirdTabLayoutListener(SelectHosptialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first keeps this to a single run; the width read next is only valid after
        // a layout pass.
        activity.areaText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.areaTabWidth = activity.areaText.getWidth();
        activity.areaBg.setVisibility(View.VISIBLE);
        activity.setViewWidth(activity.areaBg, activity.areaTabWidth);
    }
}
