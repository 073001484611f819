/*
 * Row click handler that passes the adapter, the clicked view and the position captured at bind
 * time to the adapter's item click listener; setOnItemClickListener has to be called before any
 * click.
 */
package cn.aldera.app.adapter;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener {

    final HospitalListAdapter adapter;
    final int position;

    CheckBoxClickListener(HospitalListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemClick(adapter,v, position);
    }
}
