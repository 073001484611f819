package cn.aldera.app.fragment.diagnosis;

import android.view.View;

/**
 * Submits for audit with no permission check, unlike ResultAuditClickListener.
 */
class ResultSubmitClickListener implements View.OnClickListener {
    final DiagnosisWriteReportResultFragment fragment;

    ResultSubmitClickListener(DiagnosisWriteReportResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showProgress(null);
        fragment.reportPresenter.submitAudit(fragment.seriesEntity.getStudyUuid(), fragment.seriesEntity.getStudyId(), fragment.seriesEntity.getHospitalCode());
    }
}
