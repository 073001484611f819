/*
 * Callback reporting a toggle at a list position with an isInEmpi flag.
 */
package cn.aldera.app.listener;

public interface ToggleListener {

    void onToggle(int position, boolean isInEmpi);
}
