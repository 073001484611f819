/*
 * Handles the cancel button of TitledConfirmDialog: it calls the StateListener's onFinish when one
 * is set, then dismisses the dialog.
 */
package cn.aldera.view;

import android.view.View;

class ScheduleCancelListener implements View.OnClickListener {
    final TitledConfirmDialog dialog;

    ScheduleCancelListener(TitledConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.onFinish();
        }
        dialog.dismiss();
    }
}
