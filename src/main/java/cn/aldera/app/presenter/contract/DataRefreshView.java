package cn.aldera.app.presenter.contract;

public interface DataRefreshView {
    /**
     * Has a single callback that reports a refresh.
     */
    void onRefresh();
}
