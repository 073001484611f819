/*
 * Handles the submit button of ContentDialog: it calls the callback's onAction when one is set,
 * then dismisses the dialog either way.
 */
package cn.aldera.view;

import android.view.View;

class ContentDialogClickListener implements View.OnClickListener {
    final ContentDialog dialog;

    ContentDialogClickListener(ContentDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.onAction();
        }
        dialog.dismiss();
    }
}
