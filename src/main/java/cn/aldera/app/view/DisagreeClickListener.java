/*
 * Handles the disclaimer's disagree button by dismissing the dialog only, never calling its
 * callback.
 */
package cn.aldera.app.view;

import android.view.View;

class DisagreeClickListener implements View.OnClickListener {
    final DisclaimerDialog dialog;

    DisagreeClickListener(DisclaimerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
