/*
 * Implements a countdown button. start resets time to 60,000 ms, shows the remaining seconds
 * followed by " s" and disables the button. It then schedules a CountdownTask that gets this
 * button, repeating every 1000 ms with no initial delay. A CountdownHandler bound to the main
 * looper is also built with this button. stop cancels both the task and the timer.
 */
package cn.aldera.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

public class TimerButton extends Button {

    /**
     * Remaining countdown time in milliseconds; initTimer resets it to duration.
     */
    long time;
    private long duration = 60 * 1000;
    String suffix = " s";
    String defaultText = "获取验证码";

    @Nullable
    private Timer timer;

    /**
     * Messages sent to a handler on the main looper run on the UI thread, no matter which thread
     * sends them, including the Timer's thread.
     */
    @NonNull
    Handler handler = new CountdownHandler(this, Looper.getMainLooper());

    @Nullable
    private TimerTask timerTask;

    public TimerButton(Context context) {
        super(context);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public long getTime() {
        return time;
    }

    @Nullable
    public Timer getTimer() {
        return timer;
    }

    /**
     * Cancels and nulls the task and then the timer; a second call finds both null and does
     * nothing.
     */
    final void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initTimer() {
        time = duration;
        // A fresh Timer and task are made on each start, because a cancelled java.util.Timer or
        // TimerTask cannot be scheduled again.
        timer = new Timer();
        timerTask = new CountdownTask(this);
    }

    public void start() {

        initTimer();
        // For example, 60000 / 1000 gives 60, so the button reads "60 s" before the first tick.
        setText(String.format("%s%s", String.valueOf(time / 1000), suffix));
        timer.schedule(timerTask, 0, 1000);
        setEnabled(false);
    }

    public void stop() {
        cancelTimer();
    }
}
