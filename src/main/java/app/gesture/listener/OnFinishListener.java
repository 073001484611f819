/*
 * A single no-argument callback, onFinish.
 */
package app.gesture.listener;

public interface OnFinishListener {
    void  onFinish() ;
}
