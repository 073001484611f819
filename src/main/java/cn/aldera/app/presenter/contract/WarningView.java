package cn.aldera.app.presenter.contract;

public interface WarningView {
    /**
     * Lists the reports of a series.
     */
    void loadReports(String seriesUuid, String hospitalCode, String studyUuid);
}
