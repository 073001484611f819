package app.gesture.listener;

/**
 * Receives the list position of a tapped straight line.
 */
public interface OnLineSelectedListener {
    /**
     * Implementations get only the position, not the line itself.
     */
    void onLineSelected(int index);
}
