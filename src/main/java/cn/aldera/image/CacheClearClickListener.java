/*
 * Opens a confirmation dialog asking whether to clear the current image cache. Once the user
 * confirms, control passes to ClearCacheConfirmListener.
 */
package cn.aldera.image;

import android.view.View;

import cn.aldera.view.TitledConfirmDialog;

// Show clear cache confirm dialog when clicked
class CacheClearClickListener implements View.OnClickListener {
    final
    ImageActivity activity;
    CacheClearClickListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }
    @Override
    public void onClick(View v) {
        // The dialog is created once and kept on the activity, so later clicks reuse both the
        // dialog and its callback.
        if (this.activity.confirmDialog2 == null) {
            this.activity.confirmDialog2 = new TitledConfirmDialog(this.activity, null, "清除当前影像缓存？", "确定", "取消");
            this.activity.confirmDialog2.setCallback(new ClearCacheConfirmListener(this));
        }
        // Calling show only while the dialog is hidden keeps repeated clicks from showing it a
        // second time.
        if (!this.activity.confirmDialog2.isShowing()) {
            this.activity.confirmDialog2.show();
        }
    }
}
