package cn.aldera.app.presenter.contract;

public interface PatientRecordView {
    /**
     * Posts the report status of the study.
     */
    void submitReportStatus(String studyUuid, String studyId, String hospitalCode, String modality,
                            String studyStatus, String seriesInstanceUID, String instanceUID);
}
