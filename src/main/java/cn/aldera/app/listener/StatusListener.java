/*
 * Callback reporting a new int status together with a matchEmpi flag.
 */
package cn.aldera.app.listener;

public interface StatusListener {
    void onStatusChanged(int status, boolean matchEmpi);
}
