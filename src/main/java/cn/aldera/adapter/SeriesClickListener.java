package cn.aldera.adapter;

import android.view.View;

class SeriesClickListener implements View.OnClickListener {
    final SeriesAdapter adapter;
    final SeriesAdapter.SeriesViewHolder holder;

    SeriesClickListener(SeriesAdapter adapter, SeriesAdapter.SeriesViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        // onSeriesClickListener is not checked for null here; it is only attached when a listener
        // existed when the holder was created.
        adapter.onSeriesClickListener.onSeriesClick(adapter, v, holder.getLayoutPosition());
    }
}
