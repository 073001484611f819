/*
 * Closes its CleanCacheProgressDialog when it receives MSG_DISMISS, as sent with a delay by
 * showAutoDismiss; any other message only reaches the base Handler.
 */
package cn.aldera.widget;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

 class DismissHandler extends Handler {
    final CleanCacheProgressDialog dialog;

    DismissHandler(CleanCacheProgressDialog bashProgressDialog) {
        dialog = bashProgressDialog;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        if (msg.what == CleanCacheProgressDialog.MSG_DISMISS) {
            dialog.dismiss();
        }
    }
}
