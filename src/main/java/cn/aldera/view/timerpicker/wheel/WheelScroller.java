package cn.aldera.view.timerpicker.wheel;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Turns drags and programmatic scrolls into ScrollingListener callbacks, reporting start and
 * finish once per scrolling session.
 */
public class WheelScroller {

    static final int MESSAGE_SCROLL = 0;
    static final int MESSAGE_JUSTIFY = 1;
    @NonNull
    Handler mHandler;
    int scrollDistance;
    private float lastTouchY;
    /**
     * Scrolling listener
     */
    ScrollingListener mListener;
    @NonNull
    private GestureDetector.SimpleOnGestureListener mGestureListener = new WheelGestureListener(this);
    /**
     * Scrolling flag
     */
    private boolean mScrolling;
    private GestureDetector mGestureDetector;
    private Context mContext;
    Scroller mScroller;

    public WheelScroller(Context context, ScrollingListener listener) {
        mHandler = new ScrollHandler(this);
        mGestureDetector = new GestureDetector(context, mGestureListener);
        // Long press is turned off so a finger held still is not reported as a long press.
        mGestureDetector.setIsLongpressEnabled(false);

        mScroller = new Scroller(context);
        mListener = listener;
        mContext = context;
    }

    private void clearMessages() {
        mHandler.removeMessages(MESSAGE_SCROLL);
        mHandler.removeMessages(MESSAGE_JUSTIFY);
    }

    final void justify() {
        mListener.onJustify();
        sendMessage(MESSAGE_JUSTIFY);
    }

    private void startScrolling() {
        // onStarted fires only on the change from idle to scrolling.
        if (!mScrolling) {
            mScrolling = true;
            mListener.onStarted();
        }
    }

    /**
     * Set the the specified scrolling interpolator
     *
     * @param interpolator the interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        // The running scroll is stopped because the old Scroller is replaced, not reused.
        mScroller.forceFinished(true);
        mScroller = new Scroller(mContext, interpolator);
    }

    /**
     * Scroll the wheel
     *
     * @param itemsToScroll distance to scroll
     * @param time          scrolling duration, 400 when 0
     */
    public void scroll(int itemsToScroll, int time) {
        // Any running animation is cut off and scrollDistance restarts at 0, so the new scroll
        // counts from its own origin. A time of 0 becomes 400 ms, so scroll(120, 0) animates y
        // from 0 to 120 over 400 ms.
        mScroller.forceFinished(true);

        scrollDistance = 0;
        mScroller.startScroll(0, 0, 0, itemsToScroll, time != 0 ? time : 400);

        sendMessage(MESSAGE_SCROLL);
        startScrolling();
    }

    /**
     * Stops the running scroller
     */
    public void stopScrolling() {
        mScroller.forceFinished(true);
    }

    /**
     * Handles Touch event
     *
     * @param event the motion event
     * @return always true
     */
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch records its start y, halts any animation and drops pending messages
                // so the finger takes over at once.
                lastTouchY = event.getY();
                mScroller.forceFinished(true);
                clearMessages();
                break;

            case MotionEvent.ACTION_MOVE:
                // perform scrolling
                int distance = (int) (event.getY() - lastTouchY);
                if (distance != 0) {
                    startScrolling();
                    mListener.onScroll(distance);
                    lastTouchY = event.getY();
                }
                break;
        }

        // When the gesture detector does not handle the release, the wheel is justified instead.
        if (!mGestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    private void sendMessage(int message) {
        // Both message kinds are cleared first, so at most one scroll or justify message is ever
        // pending.
        clearMessages();
        mHandler.sendEmptyMessage(message);
    }

    /**
     * Finishes scrolling
     */
    void finishScrolling() {
        // onFinished fires only if a session was started, and at most once per session.
        if (mScrolling) {
            mListener.onFinished();
            mScrolling = false;
        }
    }

    /**
     * Scrolling listener interface
     */
    public interface ScrollingListener {
        /**
         * Scrolling callback called when scrolling is performed
         *
         * @param distance the distance to scroll
         */
        void onScroll(int distance);

        /**
         * Starting callback called when scrolling is started
         */
        void onStarted();

        /**
         * Finishing callback called after justifying
         */
        void onFinished();

        /**
         * Justifying callback called to justify a view when scrolling is ended
         */
        void onJustify();
    }

}
