/*
 * Makes a SeekBar whose touch handling can be switched off at runtime through setNoScroll;
 * progress can still be set from code.
 */
package cn.aldera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class NoScrollSeekBar extends SeekBar {
    /**
     * Defaults to false, so touches work normally until setNoScroll(true) is called.
     */
    private boolean noScroll = false;

    public NoScrollSeekBar(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the event without passing it to SeekBar, so the thumb does not
        // move.
        if (noScroll) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setNoScroll(boolean mNoScroll) {
        noScroll = mNoScroll;
    }

    public NoScrollSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
