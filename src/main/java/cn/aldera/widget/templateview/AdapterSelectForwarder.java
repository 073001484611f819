/*
 * Turns a row's add tap from a TemplateAdapter into a select event on the owning
 * TemplateSelectView. Nothing happens while that view has no select listener.
 */
package cn.aldera.widget.templateview;

import cn.aldera.model.entity.TemplateItemBean;

class AdapterSelectForwarder implements TemplateAdapter.AdapterAddListener {

    final TemplateSelectView view;

    AdapterSelectForwarder(TemplateSelectView view) {
        this.view = view;
    }

    @Override
    public void onAdd(TemplateItemBean item) {
        if (view.selectListener != null) {
            view.selectListener.onSelect(item);
        }
    }
}
