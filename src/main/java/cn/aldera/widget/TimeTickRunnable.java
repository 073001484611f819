/*
 * While the view's running flag is set, refreshes its text from elapsed realtime, dispatches a
 * tick, and reposts the view's tickRunnable one second later.
 */
package cn.aldera.widget;

import android.os.SystemClock;

class TimeTickRunnable implements Runnable {

    final TimeTextView timeView;

    TimeTickRunnable(TimeTextView timeView) {
        this.timeView = timeView;
    }

    @Override
    public void run() {
        if (timeView.running) {
            timeView.updateText(SystemClock.elapsedRealtime());
            timeView.dispatchTick();
            timeView.postDelayed(timeView.tickRunnable, 1000);
        }
    }

}
