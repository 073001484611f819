package cn.aldera.app.presenter.contract;

public interface ResultView {
    /**
     * Reports the outcome of an operation as text.
     */
    void showFailure(String text);

    void showSuccess(String text);
}
