package cn.aldera.view.timerpicker.wheel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Steps the scroller's animation: each message passes the distance moved since the last step to
 * the listener, and posts itself again a frame later until the animation ends. A finished scroll (what 0) is
 * followed by a justify; a finished justify (what 1) ends the scrolling session.
 */
class ScrollHandler extends Handler {
    final WheelScroller scroller;

    ScrollHandler(WheelScroller scroller) {
        super(Looper.getMainLooper());
        this.scroller = scroller;
    }

    @Override
    public void handleMessage(Message msg) {
        scroller.mScroller.computeScrollOffset();
        int currY = scroller.mScroller.getCurrY();
        // scrollDistance holds the previous Y, so the listener gets previous minus current: Y
        // moving from 0 to 30 gives -30.
        int delta = scroller.scrollDistance - currY;
        scroller.scrollDistance = currY;
        // Steps with no movement do not call the listener.
        if (delta != 0) {
            scroller.mListener.onScroll(delta);
        }
        // The last pixel is not always reached, so within 1 px the animation is ended here.
        if (Math.abs(currY - scroller.mScroller.getFinalY()) < 1) {
            scroller.mScroller.forceFinished(true);
        }
        if (!scroller.mScroller.isFinished()) {
            // The next step comes a frame (16 ms) later, so the animation does not spin the
            // main thread.
            sendEmptyMessageDelayed(msg.what, 16);
        } else if (msg.what == WheelScroller.MESSAGE_SCROLL) {
            scroller.justify();
        } else {
            // Reached for MESSAGE_JUSTIFY and any what other than MESSAGE_SCROLL.
            scroller.finishScrolling();
        }
    }
}
