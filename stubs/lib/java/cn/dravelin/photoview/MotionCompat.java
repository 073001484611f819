/*
 * A small stand-in for MotionCompat of the PhotoView fork cn.dravelin.photoview, which no package
 * registry serves. Written from the app's callers (app.gesture.detector.MultiTouchDetector).
 */
package cn.dravelin.photoview;

import android.view.MotionEvent;

/**
 * MotionEvent helpers.
 */
public class MotionCompat {

    /**
     * The index of the pointer that went down or up, taken from an unmasked action.
     */
    public static int getActionIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
