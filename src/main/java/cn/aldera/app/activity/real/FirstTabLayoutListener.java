/*
 * Measures the province tab text once after layout, stores the width in provinceTabWidth, then
 * shows provinceBg and sizes it through setViewWidth.
 */
package cn.aldera.app.activity.real;

import android.view.View;
import android.view.ViewTreeObserver;

class FirstTabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SelectHosptialActivity activity;

    FirstTabLayoutListener(SelectHosptialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this run only once; getWidth is only meaningful after a
        // layout pass, which is why the work waits for this callback.
        activity.provinceText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.provinceTabWidth = activity.provinceText.getWidth();
        activity.provinceBg.setVisibility(View.VISIBLE);
        activity.setViewWidth(activity.provinceBg, activity.provinceTabWidth);
    }
}
