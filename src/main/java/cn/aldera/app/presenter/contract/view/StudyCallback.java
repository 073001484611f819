package cn.aldera.app.presenter.contract.view;

/**
 * Callbacks raised while handling a study, including a request to upload its files.
 */
public interface StudyCallback {
    void showMessage(String msg);
    /**
     * When needDelWHenFailed is true, the receiver is expected to remove local data if the upload
     * fails.
     */
    void uploadFile(String patientID, String studyDate, String studyTime, boolean needDelWHenFailed, String studyInstanceUID);
}
