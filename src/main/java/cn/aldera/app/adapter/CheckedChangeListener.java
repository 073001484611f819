/*
 * Checked-change listener that SearchTypeAdapter2 attaches only to the select-all row: a change
 * there is reported to checkListener as position -1 unless suppressAllToggle is set, and the flag
 * is cleared either way, so one set flag skips exactly one change.
 */
package cn.aldera.app.adapter;

import android.widget.CompoundButton;

import cn.aldera.common2.log.LogUtils;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SearchTypeAdapter2 adapter;
    final int position;

    CheckedChangeListener(SearchTypeAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtils.debug(SearchTypeAdapter2.LOG_TAG, "serachTypes.size():" + adapter.checkEntities.size());
        if(adapter.checkListener!=null&&adapter.checkEntities.get(position).getType().trim().equalsIgnoreCase("全选")) {
            if(!adapter.suppressAllToggle){
                adapter.checkListener.onCheckChanged(-1,isChecked);
            }
            adapter.suppressAllToggle = false;
        }
    }
}
