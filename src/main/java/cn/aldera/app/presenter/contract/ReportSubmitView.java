package cn.aldera.app.presenter.contract;

public interface ReportSubmitView {
    /**
     * Each method takes its string arguments in a fixed order. The implementation gives them their
     * meaning.
     */
    void publishReport(String first, String second, String third, String fourth, String fifth, String sixth);

    void saveReport(String first, String second, String third, String fourth, String fifth);

    /**
     * The flag is a boxed Boolean, so it can be null.
     */
    void submitReport(String first, String second, String third, Boolean flag);

    void updateReport(String first, String second, boolean firstFlag, boolean secondFlag, String third);
}
