package cn.aldera.app.presenter.contract;

/**
 * The progress calls should come in pairs, so the indicator does not stay on screen.
 */
public interface ProgressView {
    void hideProgress();

    void refresh();

    void showProgress();
}
