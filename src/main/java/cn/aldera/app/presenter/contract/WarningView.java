package cn.aldera.app.presenter.contract;

public interface WarningView {
    /**
     * Shows a warning made of three strings.
     */
    void showWarning(String first, String second, String third);
}
