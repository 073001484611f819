package cn.aldera.app.presenter.contract;

/**
 * Sends the device-status request; its reply is not used.
 */
public interface RefreshView {
    void requestDeviceStatus();
}
