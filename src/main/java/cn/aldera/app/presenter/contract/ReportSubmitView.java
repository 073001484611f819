package cn.aldera.app.presenter.contract;

public interface ReportSubmitView {
    /**
     * Updates the patient's privacy info (mobile, ID card, fee) of the study.
     */
    void updatePrivacy(String pntStudyUuid, String phoneNum, String cardId, String fee, String hospitalCode, String studyDate);

    void addPrivacy(String pntStudyUuid, String phoneNum, String cardId, String hospitalCode, String studyDate);

    /**
     * needPatientInfo is a boxed Boolean, so it can be null.
     */
    void loadPrivacy(String pntStudyUuid, String studyDate, String hospitalCode, Boolean needPatientInfo);

    void saveFeeCheck(String pntStudyUuid, String hospitalCode, boolean showAllData, boolean isRefund, String studyDate);
}
