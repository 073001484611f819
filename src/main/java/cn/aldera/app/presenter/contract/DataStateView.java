/*
 * Callback pair that reports a data load's failure or success, each with a text message.
 */
package cn.aldera.app.presenter.contract;

public interface DataStateView {
    void onDataError(String text);

    void onDataLoaded(String text);
}
