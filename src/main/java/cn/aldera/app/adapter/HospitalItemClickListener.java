/*
 * Handles a click on one HospitalMultiSelectAdapter row by passing the adapter and the position
 * captured at bind time to the adapter's item listener. It does nothing while no listener is set.
 */
package cn.aldera.app.adapter;

import android.view.View;

class HospitalItemClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (null != owner.listener)
            owner.listener.onItemClick(owner, position);
    }

    HospitalItemClickListener(HospitalMultiSelectAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    final int position;
    final HospitalMultiSelectAdapter owner;
}
