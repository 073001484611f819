/*
 * Records, once after the city list's first layout, how many rows fit on screen;
 * SelectCityFragment.scrollToTop compares the first visible row against this count.
 */
package cn.aldera.app.activity.real.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewTreeObserver;

class CityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SelectCityFragment fragment;

    CityLayoutListener(SelectCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before measuring so later layouts do not overwrite the count.
        fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        LinearLayoutManager layoutManager= ((LinearLayoutManager) fragment.recyclerView.getLayoutManager());
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        fragment.visibleItemCount =  lastVisibleItemPosition - firstVisibleItemPosition + 1;
    }
}
