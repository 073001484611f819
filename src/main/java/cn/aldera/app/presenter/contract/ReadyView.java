package cn.aldera.app.presenter.contract;

public interface ReadyView {
    /**
     * Has a single callback that reports readiness.
     */
    void onReady();
}
