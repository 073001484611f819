/*
 * Callbacks for a selected shape index and for clearing the selection.
 */
package app.gesture.listener;

public interface OnIndexListener {
    public void onIndexSelected(int index);

    public void onIndexReset();
}
