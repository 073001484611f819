package cn.aldera.app.presenter.contract.view;

/**
 * Diagnosis report actions: issue, start, audit, edit and unlock.
 */
public interface UploadCallback {
    void issueDiagnosis(String studyUuid, String studyId);
    void startReport(String studyUuid, String studyId, String hospitalCode);
    void auditReport(String studyUuid, String studyId, String hospitalCode, String seriesUuid, String instanceUuid);
    /**
     * lockScene is handed back to the view with the fetched report.
     */
    void editReport(String studyUuid, String studyId, String hospitalCode, String seriesUuid, String instanceUuid, String lockScene);
    void unlockReport(String seriesUuid, String studyId, String hospitalCode, String studyUuid, String lockScene);
}
