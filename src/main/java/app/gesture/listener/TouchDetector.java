package app.gesture.listener;

import android.view.MotionEvent;

/**
 * A gesture detector that is fed the view's touch events one by one.
 */
public interface TouchDetector {
    /**
     * The return value tells whether the detector consumed the event.
     */
    boolean onTouchEvent(MotionEvent event);
}
