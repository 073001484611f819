package cn.aldera.app.presenter.contract;

/**
 * Receives the two outcomes of a confirmation prompt.
 */
public interface ConfirmView {
    void cancel();

    void confirm();
}
