package cn.aldera.app.presenter.contract;

public interface ReportResultView {
    /**
     * Shows the report text.
     */
    void showReport(String text);
}
