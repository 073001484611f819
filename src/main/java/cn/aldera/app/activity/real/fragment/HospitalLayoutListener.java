/*
 * Records, once after the hospital list's first layout, how many rows fit on screen;
 * SelectHospitalFragment.scrollToTop uses that count as its jump threshold.
 */
package cn.aldera.app.activity.real.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewTreeObserver;

class HospitalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SelectHospitalFragment fragment;

    HospitalLayoutListener(SelectHospitalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        LinearLayoutManager layoutManager= ((LinearLayoutManager) fragment.recyclerView.getLayoutManager());
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // Both positions are NO_POSITION (-1) when no row is shown, which yields -1 - (-1) + 1 =
        // 1.
        fragment.visibleItemCount =  lastVisibleItemPosition - firstVisibleItemPosition + 1;
    }
}
