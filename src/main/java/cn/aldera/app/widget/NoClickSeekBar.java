/*
 * Seek bar that ignores taps away from the thumb, so progress changes only by dragging from where
 * the thumb was last released. onTouchEvent remembers the x of each release and rejects a new
 * touch that starts too far from it. resetProgress and setProgress both put the bar back to zero.
 */
package cn.aldera.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoClickSeekBar extends AppCompatSeekBar
{
    private int threshold;
    private float lastX;

    public NoClickSeekBar(Context context)
    {
        this(context, null);
    }

    public NoClickSeekBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public NoClickSeekBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        Drawable drawable = getThumb();
        if (drawable != null)
            threshold = drawable.getIntrinsicWidth();

        // The threshold is the thumb's intrinsic width in pixels, or 100 when there is no thumb or
        // it reports no width.
        threshold = threshold > 0 ? threshold : 100;
    }

    public synchronized void resetProgress()
    {
        super.setProgress(0);
        lastX = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean isInvalid = false;
        float x = event.getX();
        int width = getWidth();

        int action = event.getAction();
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                // Example: with threshold 60 and lastX 0, a touch down at x 200 is rejected and
                // one at x 40 is passed on. Returning false for ACTION_DOWN means the view gets no
                // further events from that gesture.
                isInvalid = Math.abs(lastX - x) > threshold;
                break;
            case MotionEvent.ACTION_UP:
                // The release position is clamped to 0..width so lastX stays on the track.
                if (x > width)
                    lastX = width;
                else if (x < 0)
                    lastX = 0;
                else
                    lastX = x;
                break;
        }

        if (isInvalid)
            return false;
        else
            return super.onTouchEvent(event);
    }

    @Override
    public synchronized void setProgress(int progress)
    {
        resetProgress();
    }
}
