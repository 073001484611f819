/*
 * Follows the cache clear started by ClearCacheConfirmListener, reaching the activity through that
 * listener and its CacheClearClickListener. It shows progress while clearing runs and the exit
 * dialog when clearing is done.
 */
package cn.aldera.image;

import cn.aldera.storage.CacheClearHelper;
import cn.aldera.image.download.DownloadManager;

class LoadCallback implements CacheClearHelper.CacheClearListener {
    final ClearCacheConfirmListener confirm;
    // Cache clearing lifecycle callback
    LoadCallback(ClearCacheConfirmListener clearCacheConfirmListener) {
        this.confirm = clearCacheConfirmListener;
    }
    @Override
    public void onClearStart() {
        // Downloads are stopped as soon as clearing starts.
        DownloadManager.getInstance().stop();
        // The progress dialog is shown only if it is not already visible.
        if (!this.confirm.clickListener.activity.progressDialog.isShowing()) {
            this.confirm.clickListener.activity.progressDialog.showDialog(false);
        }
    }
    @Override
    public void onClearFinished() {
        if (this.confirm.clickListener.activity.progressDialog.isShowing()) {
            this.confirm.clickListener.activity.progressDialog.dismiss();
        }
        // Once clearing finishes, the exit dialog is always shown.
        this.confirm.clickListener.activity.exitDialog.show();
    }
}
