/*
 * Callback reporting that the checked state of the item at a position changed.
 */
package cn.aldera.app.listener;

public interface CheckChangeListener {
    void onCheckChanged(int position, boolean isChecked);

}
