/*
 * Captures the item when the row is bound, so a tap on that row's add button reports the item the
 * row currently shows.
 */
package cn.aldera.widget.templateview;

import android.view.View;

import cn.aldera.model.entity.TemplateItemBean;

/**
 * Calls the adapter's addListener. TemplateAdapter attaches this to the add button.
 */
class AddClickListener implements View.OnClickListener {

    final TemplateItemBean item;

    final TemplateAdapter adapter;

    AddClickListener(TemplateAdapter adapter, TemplateItemBean item) {

        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Read at tap time; with no listener set the tap does nothing.
        if (adapter.addListener != null) {
            adapter.addListener.onAdd(item);
        }
    }
}
