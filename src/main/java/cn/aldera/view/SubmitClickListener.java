/*
 * Handles the submit button of ExitConfirmDialog: it calls the StateListener's onPrepare when one
 * is set, then dismisses the dialog.
 */
package cn.aldera.view;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final ExitConfirmDialog dialog;

    SubmitClickListener(ExitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.onPrepare();
        }
        dialog.dismiss();
    }
}
