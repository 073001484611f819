/*
 * FrameLayout that takes the left, top and right system window insets for itself and records their
 * sizes, and lets the default inset handling act on the bottom inset alone.
 */
package cn.aldera.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import cn.aldera.common2.log.LogUtils;

/**
 * 记录左、上、右的系统窗口边距,只把下边距交给默认处理
 */
public class MyInsetsFrameLayout extends FrameLayout {
    /**
     * Indices 0, 1 and 2 hold the left, top and right insets from the last dispatch; index 3 is
     * not written here.
     */
    @NonNull
    private int[] systemInsets = new int[4];

    public MyInsetsFrameLayout(@NonNull Context context) {
        super(context);
    }

    public MyInsetsFrameLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyInsetsFrameLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Declared final, so subclasses cannot change how the insets are split.
     */
    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        LogUtils.debug("MyScrimInsetsFrameLayou", insets.toString());
        systemInsets[0] = insets.getSystemWindowInsetLeft();
        systemInsets[1] = insets.getSystemWindowInsetTop();
        systemInsets[2] = insets.getSystemWindowInsetRight();
        int systemWindowInsetBottom = insets.getSystemWindowInsetBottom();
        // The superclass gets insets of 0 on the left, top and right, so any default handling
        // reacts only to the bottom inset.
        WindowInsets windowInsets = insets.replaceSystemWindowInsets(0, 0, 0, systemWindowInsetBottom);
        return super.onApplyWindowInsets(windowInsets);
    }
}
