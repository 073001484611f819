/*
 * Receives gesture results: drag step deltas, a rotation angle around a centre, and fling
 * velocities at the release point.
 */
package app.gesture.detector;

import android.view.MotionEvent;

/**
 * <PRE>
 *     desc   : 封装手势结果的回调
 * </PRE>
 */
public  interface GestureCallback {

    void onDrag(float dx, float dy, MotionEvent event);
    void onRotate(float angle, float cx, float cy);
    void onFling(float x, float y, float velocityX, float velocityY);
}
