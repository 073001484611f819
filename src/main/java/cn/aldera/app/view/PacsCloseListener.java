/*
 * Click listener that dismisses the PacsReportDialog it holds; that dialog attaches it to its
 * close icon.
 */
package cn.aldera.app.view;

import android.view.View;

class PacsCloseListener implements View.OnClickListener {

    final PacsReportDialog dialog;

    PacsCloseListener(PacsReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

    }
}
