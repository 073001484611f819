/*
 * Click handler on a list row's favourite icon: if SeriesListAdapter2 has a favorListener, it
 * passes true when the row's series has favor 0 (false otherwise), the series itself, and the
 * holder's position, which counts the header row.
 */
package cn.aldera.app.adapter;

import android.view.View;

class FavorClickListener implements View.OnClickListener {
    final SeriesListAdapter2.ItemViewHolder holder;
    final SeriesListAdapter2 adapter;

    FavorClickListener(SeriesListAdapter2.ItemViewHolder holder, SeriesListAdapter2 adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.favorListener != null) {
            adapter.favorListener.onFavorClick(holder.series.getFavor() == 0, holder.series, holder.getPosition());
        }
    }
}
