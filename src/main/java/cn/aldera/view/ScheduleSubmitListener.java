/*
 * Handles the submit button of TitledConfirmDialog: it calls the StateListener's onPrepare when
 * one is set, then dismisses the dialog.
 */
package cn.aldera.view;

import android.view.View;

class ScheduleSubmitListener implements View.OnClickListener {
    final TitledConfirmDialog dialog;

    ScheduleSubmitListener(TitledConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.onPrepare();
        }
        dialog.dismiss();
    }
}
