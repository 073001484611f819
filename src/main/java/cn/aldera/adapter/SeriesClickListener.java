package cn.aldera.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Passes a tap on a series row to the adapter's OnSeriesClickListener with the row's position.
 */
class SeriesClickListener implements View.OnClickListener {
    final SeriesAdapter adapter;
    final SeriesAdapter.SeriesViewHolder holder;

    SeriesClickListener(SeriesAdapter adapter, SeriesAdapter.SeriesViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.onSeriesClickListener.onSeriesClick(adapter, v, position);
        }
    }
}
