/*
 * Handles the cancel button of ExitConfirmDialog: it calls the dialog's StateListener.onFinish
 * when one is set, then dismisses the dialog.
 */
package cn.aldera.view;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final ExitConfirmDialog dialog;

    CancelClickListener2(ExitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.onFinish();
        }
        dialog.dismiss();
    }
}
