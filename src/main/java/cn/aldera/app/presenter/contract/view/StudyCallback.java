package cn.aldera.app.presenter.contract.view;

/**
 * Consultation requests for a study: the receiving hospitals and the application itself.
 */
public interface StudyCallback {
    void loadReceivers(String senderHospitalCode);
    /**
     * Applies for a consultation of the study at the receiving hospital.
     */
    void applyConsultation(String studyUuid, String receiver, String studyId, boolean urgent, String attach);
}
