/*
 * Dialog callback for a finished modification: onPrepare closes the report activity when
 * onCommitted's back stack pop found nothing to pop, and onFinish does nothing.
 */
package cn.aldera.app.activity.diagnosis;

import cn.aldera.callback.StateListener;

class ReportActionCallback implements StateListener {
    final DiagnosisReportActivity activity;

    ReportActionCallback(DiagnosisReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepare() {
        if (!activity.popped) {
            activity.finish();
        }
    }

    @Override
    public void onFinish() {

    }
}
