package cn.aldera.app.presenter.contract;

public interface StudyInfoView {
    /**
     * Asks the server for the share data of the study, with the given QR-code options.
     */
    void requestShareLink(String hospitalCode, String pntStudyUuid, String studyDate, int imageQrStm, boolean imageQrAnony, boolean imageQrEnc, int viewHistory, String version);
}
