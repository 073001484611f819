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
        // The modified flag is cleared before going back, so the exit is not asked again.
        fragment.modified = false;
        // The lock is released only while a report is held; seriesEntity must be non-null here.
        if (fragment.reportBean != null) {
            fragment.reportPresenter.releaseLock(fragment.reportBean.getSeriesUuid(), fragment.reportBean.getStudyId(), fragment.reportBean.getHospitalCode(),fragment.reportBean.getStudyUuid(), fragment.seriesEntity.getLockScene());
        }
        fragment.reportBean = null;
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onFinish() {
        fragment.confirmDialog.dismiss();
    }
}
