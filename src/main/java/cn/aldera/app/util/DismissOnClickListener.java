/*
 * Click handler that closes the NotifyDialog it was built with, which in turn runs that dialog's
 * dismiss callback.
 */
package cn.aldera.app.util;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final NotifyDialog dialog;

    DismissOnClickListener(NotifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
