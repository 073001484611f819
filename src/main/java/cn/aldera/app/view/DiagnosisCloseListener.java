/*
 * Click listener that dismisses the ReadReportDialog it was built with; that dialog attaches it to
 * its close icon.
 */
package cn.aldera.app.view;

import android.view.View;

class DiagnosisCloseListener implements View.OnClickListener {

    final ReadReportDialog dialog;

    DiagnosisCloseListener(ReadReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

    }
}
