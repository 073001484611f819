/*
 * Shows a previewed item in the owning dialog's PreviewDialog, which that dialog creates in its
 * onCreate.
 */
package cn.aldera.widget.templateview;

import cn.aldera.model.entity.TemplateItemBean;

class DialogPreviewListener implements TemplateSelectView.PreviewListener {

    final TemplateSelectDialog dialog;

    DialogPreviewListener(TemplateSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPreview(TemplateItemBean item) {
        dialog.previewDialog.showItem(item);
    }
}
