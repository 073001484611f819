/*
 * Click handler for the series list's empty view that opens the search screen from the outer
 * adapter's activity.
 */
package cn.aldera.app.adapter;

import android.view.View;

import cn.aldera.app.activity.SearchActivity;

class ToSearchClickListener implements View.OnClickListener {

    final SeriesListAdapter2.EmptyViewHolder holder;
    final SeriesListAdapter2 outer;

    ToSearchClickListener(SeriesListAdapter2.EmptyViewHolder holder, SeriesListAdapter2 outer) {
        this.holder = holder;
        this.outer = outer;
    }

    /**
     * outer.activity is read at click time, not when the listener is built.
     */
    @Override
    public void onClick(View v) {
        // search type 0, request code 273
        SearchActivity.launch(outer.activity, 0, 273);
    }
}
