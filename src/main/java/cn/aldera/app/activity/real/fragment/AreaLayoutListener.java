/*
 * Records, once after the area list's first layout, how many rows fit on screen, for the
 * fragment's visibleItemCount; it unregisters itself before measuring.
 */
package cn.aldera.app.activity.real.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewTreeObserver;

class AreaLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SelectAreaFragment fragment;

    AreaLayoutListener(SelectAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        LinearLayoutManager layoutManager= ((LinearLayoutManager) fragment.recyclerView.getLayoutManager());
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // The range is inclusive, so rows 0 to 7 on screen give 7 - 0 + 1 = 8.
        fragment.visibleItemCount =  lastVisibleItemPosition - firstVisibleItemPosition + 1;
    }
}
