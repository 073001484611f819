/*
 * A single no-argument callback, called when a selected note is tapped again.
 */
package app.gesture.listener;

public interface OnStartListener {
    void  onStart() ;
}
