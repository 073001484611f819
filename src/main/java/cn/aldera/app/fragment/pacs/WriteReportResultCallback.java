/*
 * TipDialog result handler for the write-report fragment. A confirm opens the option dialog, and
 * any other answer submits the report straight away.
 */
package cn.aldera.app.fragment.pacs;

import cn.aldera.app.util.dialog.TipDialog;

class WriteReportResultCallback implements TipDialog.TipResultCallback {
    final WriteReportFragment fragment;

    WriteReportResultCallback(WriteReportFragment writeReportFragment) {
        this.fragment = writeReportFragment;
    }

    @Override
    public void onResult(Boolean confirmed) {
        if (confirmed.booleanValue()) {
            this.fragment.showOptionDialog();
        } else {
            this.fragment.submitReport();
        }
    }
}
