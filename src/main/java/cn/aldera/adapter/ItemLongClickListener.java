/*
 * Forwards a long press to the adapter's OnItemLongClickListener, passing the position captured
 * when the row was bound rather than the current one.
 */
package cn.aldera.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

    final BaseItemAdapter adapter;
    final int position;
    final RecyclerView.ViewHolder holder;

    ItemLongClickListener (BaseItemAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemLongClickListener != null) {
            return adapter.itemLongClickListener.onItemLongClick(adapter, v, position, holder);
        }
        // Without a listener, returning false leaves the long press unconsumed.
        return false;
    }
}
