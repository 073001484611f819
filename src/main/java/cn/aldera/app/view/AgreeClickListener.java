/*
 * Handles the disclaimer's agree button: runs the dialog's callback first, then dismisses the
 * dialog itself.
 */
package cn.aldera.app.view;

import android.view.View;

class AgreeClickListener implements View.OnClickListener {
    final DisclaimerDialog dialog;

    AgreeClickListener(DisclaimerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.callback.onAgree();
        dialog.dismiss();
    }
}
