/*
 * On a click, reports a hospital row's id, name and codeX to the HospitalListener, then marks that
 * hospital as selected and refreshes the list.
 */
package cn.aldera.app.activity.real.a.a;

import android.view.View;

class HospitalClickListener implements View.OnClickListener {
    final HospitalAdapter.HospitalHolder holder;
    final int position;

    HospitalClickListener(HospitalAdapter.HospitalHolder hospitalHolder, int position) {
        this.holder = hospitalHolder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.listener.onHospitalSelected(holder.adapter.items.get(position).getId(), holder.adapter.items.get(position).getName(),holder.adapter.items.get(position).getCodeX());
        // The listener is told first, then the selection is recorded. notifyDataSetChanged rebinds
        // every row, so the old row drops its icon and this one gains it.
        holder.adapter.selected = holder.adapter.items.get(position);
        holder.adapter.notifyDataSetChanged();
    }
}
