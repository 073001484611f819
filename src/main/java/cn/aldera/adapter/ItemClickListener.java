/*
 * Forwards a row tap to the adapter's OnItemClickListener. The holder's adapter position is read
 * at tap time, so rows moved since binding report their current place, and nothing happens while
 * no listener is set.
 */
package cn.aldera.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final BaseItemAdapter adapter;
    final RecyclerView.ViewHolder holder;

    ItemClickListener (BaseItemAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(adapter, v, position, holder);
        }
    }
}
