package cn.aldera.app.presenter.contract;

public interface ReportResultView {
    /**
     * Loads the configuration of the hospital.
     */
    void loadHospitalConfig(String hospitalCode);
}
