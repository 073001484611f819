/*
 * Row click handler that calls the holder's openPatientInfo with the position captured when
 * SeriesListAdapter2 bound the row.
 */
package cn.aldera.app.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final SeriesListAdapter2.ItemViewHolder holder;
    final int position;

    ItemClickListener(SeriesListAdapter2.ItemViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.openPatientInfo(position);
    }
}
