/*
 * Handles a click on a SingleTypeAdapter checkbox. For a CheckBox it sends the position captured
 * at bind time and the box's state after the click to the adapter's ToggleListener, and skips this
 * when none is set.
 */
package cn.aldera.app.adapter;

import android.view.View;
import android.widget.CheckBox;

class SingleTypeCheckClickListener implements View.OnClickListener {
    SingleTypeCheckClickListener(SingleTypeAdapter singleTypeAdapter, int position) {
        this.singleTypeAdapter = singleTypeAdapter;
        this.position = position;
    }

    private final int position;

    private final SingleTypeAdapter singleTypeAdapter;

    @Override
    public void onClick(View v) {
        if (v instanceof CheckBox) {
            if (null != singleTypeAdapter.listener)
                singleTypeAdapter.listener.onToggle(position, ((CheckBox) v).isChecked());
        }
    }
}
