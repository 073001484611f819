package cn.aldera.app.presenter.contract.view;

/**
 * Receives a study for diagnosis.
 */
public interface ResultCallback {
    void receiveStudy(String studyUuid, String studyId);
}
