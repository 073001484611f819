/*
 * TextView that shows HH:mm:ss for the time since base, or the time left until base in count-down
 * mode, and refreshes it while running. It runs only while it is started, its window is visible
 * and it is shown. updateRunning rechecks this on start, stop, visibility changes and detach. When
 * the view starts running, it refreshes the text, fires the tick listener and schedules
 * tickRunnable after 1000 ms; when it stops, it removes tickRunnable. Times come from
 * SystemClock.elapsedRealtime, so base must use that clock.
 */
package cn.aldera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

import cn.aldera.R;
import cn.aldera.common2.log.LogUtils;

public class TimeTextView extends AppCompatTextView {
    private long base;
    private OnTickListener onTickListener;
    private boolean countDown;

    public TimeTextView(@NonNull Context context) {
        this(context, null);
    }

    public TimeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray nattr = context.obtainStyledAttributes(attrs, R.styleable.TimeTextView);
        boolean isCountDown = nattr.getBoolean(R.styleable.TimeTextView_countDown, false);
        // setCountDown already renders text here while base is still 0; resetBase then sets base
        // to now, so a new view reads 00:00:00.
        setCountDown(isCountDown);
        nattr.recycle();
        resetBase();
    }

    private void resetBase() {
        base = SystemClock.elapsedRealtime();
        updateText(base);
    }

    /**
     * Reused for every format, so a tick builds no new buffer.
     */
    private StringBuilder mRecycle = new StringBuilder(8);

    /**
     * Posted by updateRunning when the view starts running and removed when it stops.
     */
    final Runnable tickRunnable = new TimeTickRunnable(this);
    private boolean windowVisible;
    private boolean started;
    /**
     * Last state applied by updateRunning; it acts only when the newly computed state differs, so
     * repeated calls do not post tickRunnable twice.
     */
    boolean running;

    final synchronized void updateText(long now) {
        long runSeconds = 0;
        // Differences are in milliseconds; a count-down past base, or a count-up before base,
        // comes out negative and gets a leading minus sign.
        if (countDown) {
            runSeconds = base - now;
        } else {
            runSeconds = now - base;
        }
        boolean negative = runSeconds < 0;
        if (negative) {
            runSeconds = -runSeconds;
        }
        mRecycle.setLength(0);
        // 按 HH:mm:ss 格式输出
        int seconds = (int) (runSeconds % 60000 / 1000);
        int minutes = (int) (runSeconds % 3600000 / 60000);
        int hours = (int) (runSeconds / 3600000);
        if (negative) {
            mRecycle.append("-");
        }
        if (hours < 10) {
            mRecycle.append("0");
        }
        mRecycle.append(hours);
        mRecycle.append(":");
        if (minutes < 10) {
            mRecycle.append("0");
        }
        mRecycle.append(minutes);
        mRecycle.append(":");
        if (seconds < 10) {
            mRecycle.append("0");
        }
        mRecycle.append(seconds);
        String text = mRecycle.toString();
        LogUtils.debug("TimeTextView", "updateText" + text);
        setText(text);
    }

    private void updateRunning() {
        // isShown also requires the view to be attached and every ancestor to be visible.
        boolean running = windowVisible && started && isShown();
        if (running != this.running) {
            if (running) {
                updateText(SystemClock.elapsedRealtime());
                dispatchTick();
                postDelayed(tickRunnable, 1000);
            } else {
                removeCallbacks(tickRunnable);
            }
            this.running = running;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        windowVisible = false;
        updateRunning();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateRunning();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any window visibility other than VISIBLE, such as INVISIBLE or GONE, stops the ticking.
        windowVisible = visibility == VISIBLE;
        updateRunning();
    }

    public long getBase() {
        return base;
    }

    public void setBase(long base) {
        this.base = base;
        // Applies at once, even when the view is not running.
        dispatchTick();
        updateText(SystemClock.elapsedRealtime());
    }

    public void setCountDown(boolean countDown) {
        this.countDown = countDown;
        updateText(SystemClock.elapsedRealtime());
    }

    public void setStarted(boolean started) {
        this.started = started;
        updateRunning();
    }

    public void start() {
        started = true;
        updateRunning();
    }

    public void stop() {
        started = false;
        updateRunning();
    }

    public OnTickListener getOnTickListener() {
        return onTickListener;
    }

    /**
     * 设置计时刷新的监听
     *
     * @param onTickListener the tick onTickListener
     */
    public void setOnTickListener(OnTickListener onTickListener) {
        this.onTickListener = onTickListener;
    }

    @Override
    @NonNull
    public CharSequence getAccessibilityClassName() {
        // Reports itself to accessibility services as a Chronometer.
        return Chronometer.class.getName();
    }

    public interface OnTickListener {

        /**
         * 计时刷新时回调
         *
         * @param view the timer view
         */
        void onTick(TimeTextView view);
    }

    void dispatchTick() {
        if (onTickListener != null) {
            onTickListener.onTick(this);
        }
    }
}
