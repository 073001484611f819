package cn.aldera.view.timerpicker.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling into an animated scroll; drags are handled by WheelScroller.onTouchEvent.
 */
class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelScroller scroller;

    WheelGestureListener(WheelScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Claims the scroll so the detector keeps reporting; the drag itself is moved by
        // WheelScroller.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The fling starts at Y 0, so the first handler step measures from there.
        scroller.scrollDistance = 0;
        // The velocity is negated here and the handler's delta negates again, so the items follow
        // the finger's direction. The bounds leave the fling unlimited; scrollByDistance clamps to
        // the first and last items.
        scroller.mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        // MESSAGE_SCROLL scrolls (and is followed by a justify); a pending justify is dropped.
        scroller.mHandler.removeMessages(WheelScroller.MESSAGE_SCROLL);
        scroller.mHandler.removeMessages(WheelScroller.MESSAGE_JUSTIFY);
        scroller.mHandler.sendEmptyMessage(WheelScroller.MESSAGE_SCROLL);
        return true;
    }
}
