package cn.aldera.app.presenter.contract.view;

/**
 * Receives a pair of values reported as "from" and "to".
 */
public interface ResultCallback {
    void onResult(String from, String to);
}
