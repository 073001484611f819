/*
 * Passes a click on an area row to the adapter's AreaListener with that row's id and name, using
 * the position captured when the row was bound.
 */
package cn.aldera.app.activity.real.a.a;

import android.view.View;

class AreaClickListener implements View.OnClickListener {
    final AreaListAdapter.AreaHolder holder;
    final int position;
    AreaClickListener(AreaListAdapter.AreaHolder areaHolder,int position) {
        this.holder = areaHolder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Reaches the adapter through the holder's adapter field, because items and listener are
        // package-private members of AreaListAdapter.
        holder.adapter.listener.onAreaSelected(holder.adapter.items.get(position).getId(), holder.adapter.items.get(position).getName());
    }
}
