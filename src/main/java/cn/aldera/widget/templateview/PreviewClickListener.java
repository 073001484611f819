/*
 * Ties one row's item to its preview button. Each tap looks up the adapter's preview listener
 * afresh and forwards the item, or does nothing when none is set.
 */
package cn.aldera.widget.templateview;

import android.view.View;

import cn.aldera.model.entity.TemplateItemBean;

class PreviewClickListener implements View.OnClickListener {

    final TemplateItemBean item;

    final TemplateAdapter adapter;

    PreviewClickListener(TemplateAdapter adapter, TemplateItemBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.previewListener != null) {
            adapter.previewListener.onPreview(item);
        }
    }
}
