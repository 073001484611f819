/*
 * Applies WheelScroller callbacks to a WheelView by writing its package-level fields directly.
 * Each scroll step moves the wheel, then clamps scrollingOffset to plus or minus the view height
 * and halts scrolling once it passes that bound. onStarted and onFinished bracket a gesture with
 * notifications, and onJustify settles the leftover offset.
 */
package cn.aldera.view.timerpicker.wheel;

class WheelScrollListener implements WheelScroller.ScrollingListener {
    final WheelView wheel;

    WheelScrollListener(WheelView view) {
        wheel = view;
    }

    @Override
    public void onScroll(int distance) {
        wheel.scrollByDistance(distance);
        int height = wheel.getHeight();
        if (wheel.scrollingOffset > height) {
            wheel.scrollingOffset = height;
            wheel.scroller.stopScrolling();
        } else if (wheel.scrollingOffset < -height) {
            wheel.scrollingOffset = -height;
            wheel.scroller.stopScrolling();
        }
    }

    @Override
    public void onStarted() {
        wheel.scrollingPerformed = true;
        wheel.notifyScrollingStarted();
    }

    @Override
    public void onFinished() {
        // The flag set in onStarted makes the finished notification fire at most once per started
        // scroll.
        if (wheel.scrollingPerformed) {
            wheel.notifyScrollingFinished();
            wheel.scrollingPerformed = false;
        }

        wheel.scrollingOffset = 0;
        wheel.invalidate();
    }

    @Override
    public void onJustify() {
        // An offset of 0 or one pixel either way is left alone; a larger one is handed to scroll
        // with time 0, which WheelScroller turns into a 400 ms scroll.
        if (Math.abs(wheel.scrollingOffset) > 1) {
            wheel.scroller.scroll(wheel.scrollingOffset, 0);
        }
    }
}
