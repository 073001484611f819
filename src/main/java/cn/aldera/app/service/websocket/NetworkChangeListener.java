/*
 * Receives network availability, loss and transport changes (1 cellular, 2 wifi, 3 other).
 */
package cn.aldera.app.service.websocket;

public interface NetworkChangeListener {
    void onNetworkAvailable();

    void onNetworkChanged(int type);

    void onNetworkLost();
}
