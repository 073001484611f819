/*
 * Reports clicks on one SearchTypeAdapter2 row to the adapter's checkListener, passing the box's
 * checked state after the click. The select-all row (trimmed type "全选", case ignored) reports
 * position -1 and clears suppressAllToggle; other rows report their own position and then set the
 * flag for CheckedChangeListener.
 */
package cn.aldera.app.adapter;

import android.view.View;
import android.widget.CheckBox;

import cn.aldera.common2.log.LogUtils;

class CheckBoxClickListener2 implements View.OnClickListener {
    final SearchTypeAdapter2 adapter;
    final int position;

    CheckBoxClickListener2(SearchTypeAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        LogUtils.debug(SearchTypeAdapter2.LOG_TAG, "serachTypes.size():" + adapter.checkEntities.size());
        // Nothing is reported unless the clicked view is a CheckBox and a listener has been set.
        if(v instanceof CheckBox && adapter.checkListener !=null) {
            if(adapter.checkEntities.get(position).getType().trim().equalsIgnoreCase("全选")){
                adapter.suppressAllToggle = false;
                adapter.checkListener.onCheckChanged(-1,  ((CheckBox)v).isChecked());
            }
            else{
                adapter.checkListener.onCheckChanged(position, ((CheckBox)v).isChecked());
                // the next change of the select-all box is not forwarded
                adapter.suppressAllToggle = true;
            }
        }
    }
}
