/*
 * On click, shows progress and has the report presenter load the current series' study by study
 * UUID, study id and hospital code; no permission check is made.
 */
package cn.aldera.app.fragment.diagnosis;

import android.view.View;

class ResultSubmitClickListener implements View.OnClickListener {
    final DiagnosisWriteReportResultFragment fragment;

    ResultSubmitClickListener(DiagnosisWriteReportResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showProgress(null);
        fragment.mReportPresenter.loadDiagnoseStudy(fragment.mSeriesEntity.getStudyUuid(), fragment.mSeriesEntity.getStudyId(), fragment.mSeriesEntity.getHospitalCode());
    }
}
