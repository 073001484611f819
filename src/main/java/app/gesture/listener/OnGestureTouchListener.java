/*
 * Receives a touch event together with an isStop flag.
 */
package app.gesture.listener;

import android.view.MotionEvent;

public interface OnGestureTouchListener {
    void onGestureTouch(MotionEvent event,boolean isStop);
}
