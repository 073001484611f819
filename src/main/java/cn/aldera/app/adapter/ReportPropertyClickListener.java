/*
 * Handles a click on a CheckBoxListAdapter checkbox by passing the captured row position and the
 * box's state after the click to the adapter's checkListener. It skips the call when no listener
 * is set.
 */
package cn.aldera.app.adapter;

import android.view.View;
import android.widget.CheckBox;

class ReportPropertyClickListener implements View.OnClickListener {
    final int position;
    final CheckBoxListAdapter owner;

    ReportPropertyClickListener(CheckBoxListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (null != v && v instanceof CheckBox) {
            if (null != owner.checkListener) {
                owner.checkListener.onToggle(position, ((CheckBox) v).isChecked());
            }
        }
    }
}
