/*
 * Passes a selected template to the dialog's external listener, if one is set, and then dismisses
 * the dialog, so the listener runs while the dialog is still showing.
 */
package cn.aldera.widget.templateview;

import cn.aldera.model.entity.TemplateItemBean;

class DialogSelectListener implements TemplateSelectView.SelectListener {

    final TemplateSelectDialog dialog;

    DialogSelectListener(TemplateSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelect(TemplateItemBean item) {
        if (dialog.selectListener != null) {
            dialog.selectListener.onTemplateSelected(item);
        }
        dialog.dismiss();
    }
}
