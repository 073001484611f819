/*
 * Handles the write-report exit confirmation. Confirming dismisses the dialog, marks the report
 * unmodified, releases the report lock when a report is held, drops the report and navigates back;
 * cancelling only dismisses the dialog.
 */
package cn.aldera.app.fragment.diagnosis;

import android.support.v4.app.FragmentActivity;

import cn.aldera.callback.StateListener;

class WriteReportExitDialogListener implements StateListener {
    final DiagnosisWriteReportFragment fragment;

    WriteReportExitDialogListener(DiagnosisWriteReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepare() {
        fragment.confirmDialog.dismiss();
        fragment.mModified = false;
        // The lock is released only while a report is held; mSeriesEntity must be non-null here.
        if (fragment.mReportBean != null) {
            fragment.mReportPresenter.unlockReport(fragment.mReportBean.getSeriesUuid(), fragment.mReportBean.getStudyId(), fragment.mReportBean.getHospitalCode(),fragment.mReportBean.getStudyUuid(), fragment.mSeriesEntity.getLockScene());
        }
        // Cleared only after the unlock call, because that call reads its ids from mReportBean.
        fragment.mReportBean = null;
        FragmentActivity activity = fragment.getActivity();
        // If the fragment is already detached, there is no activity and no back navigation
        // happens.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onFinish() {
        fragment.confirmDialog.dismiss();
    }
}
