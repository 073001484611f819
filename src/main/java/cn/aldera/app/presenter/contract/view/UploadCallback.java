package cn.aldera.app.presenter.contract.view;

/**
 * Callbacks for upload progress; every value, counts included, arrives as a String.
 */
public interface UploadCallback {
    void onStatus(String patientName, String studyInstanceUID);
    void onDetail(String status, String patientName, String studyInstanceUID);
    void onRecord(String id, String patientID, String studyCount, String fileCount, String studyInstanceUID);
    /**
     * Counts and indexes arrive as Strings, so parse them before doing any arithmetic.
     */
    void onBatch(String remoteBatchId, String size, String fileCount, String i, String numberOfURLs, String upload_code);
    void onFailure(String dataId, String studyDate, String instanceUID, String totalFiles, String msg);
}
