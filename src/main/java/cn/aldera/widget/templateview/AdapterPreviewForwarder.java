/*
 * Relays a row's preview tap from a TemplateAdapter to its TemplateSelectView's preview listener.
 * The field is read at tap time, and the tap is dropped while it is null.
 */
package cn.aldera.widget.templateview;

import cn.aldera.model.entity.TemplateItemBean;

class AdapterPreviewForwarder implements TemplateAdapter.AdapterPreviewListener {

    final TemplateSelectView view;

    AdapterPreviewForwarder(TemplateSelectView view) {
        this.view = view;
    }

    @Override
    public void onPreview(TemplateItemBean item) {
        if (view.previewListener != null) {
            view.previewListener.onPreview(item);
        }
    }
}
