package cn.aldera.app.presenter.contract;

public interface MessageView {
    /**
     * Shows a single message string.
     */
    void showMessage(String text);
}
