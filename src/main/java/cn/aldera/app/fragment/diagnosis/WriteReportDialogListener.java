/*
 * Callbacks for the report submit confirmation: confirming calls doSubmit on the fragment, and
 * onFinish has an empty body.
 */
package cn.aldera.app.fragment.diagnosis;

import cn.aldera.callback.StateListener;

class WriteReportDialogListener implements StateListener {
    final DiagnosisWriteReportFragment fragment;

    WriteReportDialogListener(DiagnosisWriteReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepare() {
        fragment.doSubmit();
    }

    @Override
    public void onFinish() {
    }
}
