package cn.aldera.app.presenter.contract;

public interface DataRefreshView {
    /**
     * Asks the server whether an app update is available.
     */
    void checkForUpdate();
}
