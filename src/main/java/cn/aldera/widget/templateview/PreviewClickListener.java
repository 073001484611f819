package cn.aldera.widget.templateview;

import android.view.View;

import cn.aldera.model.entity.TemplateItemBean;

/**
 * Calls the adapter's addListener, not its previewListener. TemplateAdapter attaches this to the
 * add button.
 */
class PreviewClickListener implements View.OnClickListener {

    final TemplateItemBean item;

    final TemplateAdapter adapter;

    PreviewClickListener(TemplateAdapter adapter, TemplateItemBean item) {

        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.addListener != null) {
            adapter.addListener.onPreview(item);
        }
    }
}
