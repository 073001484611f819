/*
 * Detects two-finger rotation from the angle of the line between the two pointers. Each move
 * reports the change in whole degrees, pivoted on the pointers' midpoint, to an
 * OnOffsetChangeListener, and lifting a finger reports onRotateEnd. Events that do not have
 * exactly two pointers return false and change no state.
 */
package app.gesture.detector;

import android.util.Log;
import android.view.MotionEvent;

import app.gesture.listener.OnOffsetChangeListener;
import app.gesture.listener.TouchDetector;

/**
 * <PRE>
 *     desc   : 旋转屏幕动作监听
 * </PRE>
 */
public class RotateGestureDetector implements TouchDetector {

    private static final String TAG = "e";
    private OnOffsetChangeListener callback;
    private boolean rotating;
    private int lastAngle = 0;

    private boolean doRotate(MotionEvent event)
    {

        Log.d(TAG,"RotateGestureDetector doRotate");

        if (event.getPointerCount() != 2) {
            return false;
        }

        // The cast applies to the sum before the integer division. For example, x values 101.6 and
        // 200 give (int)301.6 = 301, and 301 / 2 = 150.
        int centerX = (int)(event.getX(0) + event.getX(1)) / 2;
        int centerY = (int)(event.getY(0) + event.getY(1)) / 2;

        // atan of the slope yields angles between -90 and 90 degrees, whichever finger is index 0.
        // When both pointers share an x, the float division gives an infinity and atan returns ±90
        // degrees rather than throwing.
        double radians = Math.atan((event.getY(0) - event.getY(1)) / (event.getX(0) - event.getX(1)));
        int angle = (int)(radians * 180.0 / Math.PI);

        int action = event.getActionMasked();
        switch (action)
        {
            case MotionEvent.ACTION_MOVE:
                this.rotating = true;
                // atan folds at ±90, so turning through vertical jumps the angle by nearly 180
                // degrees. Any jump beyond 45 is replaced by a fixed 5-degree step of the opposite
                // sign. For example, lastAngle 88 and angle -88 give -176, and 5 is reported.
                int interval = angle - lastAngle;
                if (interval > 45) {
                    notifyRotate(-5, centerX, centerY);
                } else if (interval < -45) {
                    notifyRotate(5, centerX, centerY);
                }else {
                    notifyRotate(interval, centerX, centerY);
                }
                lastAngle = angle;
                break;
            case MotionEvent.ACTION_UP:
                this.rotating = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            // Lifting one of the two fingers ends the rotation and reports the last pivot through
            // onRotateEnd.
            case MotionEvent.ACTION_POINTER_UP:
                this.rotating = false;
                notifyRotateEnd(centerX, centerY);
                lastAngle = angle;
                break;

            case MotionEvent.ACTION_DOWN:
                // Down and pointer down only set the baseline, so the first move measures from the
                // angle at which the fingers landed.
                lastAngle = angle;
                this.rotating = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastAngle = angle;
                this.rotating = false;
                break;
        }

        return true;
    }

    public void setCallback(OnOffsetChangeListener callback) {
        // With a null callback, rotation is still tracked but nothing is reported.
        this.callback = callback;
    }

    /**
     * 触摸事件的统一处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return doRotate(motionEvent);
    }

    public boolean isRotating()
    {
        return this.rotating;
    }

    /**
     * 旋转的时候回调
     *
     * @param rotateAngle 旋转角度
     * @param pivotX      旋转中心点的X
     * @param pivotY      旋转中心点的Y
     */
    private void notifyRotate(int rotateAngle, int pivotX, int pivotY) {
        if (callback != null) {
            callback.onRotate(rotateAngle, pivotX, pivotY);
        }
    }

    /**
     * 旋转结束调用
     *
     * @param pivotX 旋转中心点的X
     * @param pivotY 旋转中心点的Y
     */
    private void notifyRotateEnd(int pivotX, int pivotY) {
        if (callback != null) {
            callback.onRotateEnd(pivotX, pivotY);
        }
    }
}
