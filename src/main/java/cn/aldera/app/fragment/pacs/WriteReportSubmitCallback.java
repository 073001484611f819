/*
 * StateListener whose onPrepare posts the write-report fragment's report status through
 * reportStatusPresenter. The study UUID, ID, hospital code and modality come from series, and the
 * status, series UUID and instance UUID come from report. onFinish is empty.
 */
package cn.aldera.app.fragment.pacs;

import cn.aldera.callback.StateListener;

class WriteReportSubmitCallback implements StateListener {
    final WriteReportFragment fragment;

    WriteReportSubmitCallback(WriteReportFragment writeReportFragment) {
        this.fragment = writeReportFragment;
    }

    @Override
    public void onPrepare() {
        this.fragment.reportStatusPresenter.submitReportStatus(this.fragment.series.getStudyUuid(), this.fragment.series.getStudyId(), this.fragment.series.getHospitalCode(), this.fragment.series.getModality(), String.valueOf(this.fragment.report.getStatus()), this.fragment.report.getSeriesUuid(), this.fragment.report.getInstanceUuid());
    }

    @Override
    public void onFinish() {
    }
}
