/*
 * Sends a click on a simple area row to the SimpleAreaListener with that row's id and name, using
 * the position stored at bind time.
 */
package cn.aldera.app.activity.real.a.a;

import android.view.View;

class SimpleAreaClickListener implements View.OnClickListener {
    final SimpleAreaAdapter adapter;
    final int position;
    SimpleAreaClickListener(SimpleAreaAdapter simpleAreaAdapter, int position) {
        this.adapter = simpleAreaAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Reads items and listener straight from the adapter, since both are package-private
        // fields of SimpleAreaAdapter.
        adapter.listener.onAreaSelected(adapter.items.get(position).getId(),
                adapter.items.get(position).getName());
    }
}
