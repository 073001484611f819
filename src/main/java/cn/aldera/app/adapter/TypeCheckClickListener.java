/*
 * Handles a click on a SearchTypeAdapter checkbox by sending the row position captured at bind
 * time and the box's state after the toggle to the adapter's StatusListener. It does nothing while
 * that listener is null.
 */
package cn.aldera.app.adapter;

import android.view.View;
import android.widget.CheckBox;

class TypeCheckClickListener implements View.OnClickListener {
    TypeCheckClickListener(SearchTypeAdapter typeAdapter, int position) {
        this.typeAdapter = typeAdapter;
        this.position = position;
    }

    private final int position;

    private final SearchTypeAdapter typeAdapter;

    @Override
    public void onClick(View v) {
        if (v instanceof CheckBox) {
            if (null != typeAdapter.listener)
                typeAdapter.listener.onStatusChanged(position, ((CheckBox) v).isChecked());
        }
    }

}
