/*
 * LinearLayout that keeps every touch event from reaching its children.
 */
package cn.aldera.app.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 拦截所有子控件的触控事件
 */
@Deprecated
public class OnTouchLinearLayout extends LinearLayout {
    public OnTouchLinearLayout(Context context) {
        super(context);
    }

    public OnTouchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OnTouchLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true for every event, ACTION_DOWN included, means no child ever becomes a
        // touch target; the gesture goes to this layout's own onTouchEvent.
        return true;
    }
}
