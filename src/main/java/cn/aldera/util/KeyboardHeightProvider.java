/*
 * Reports the soft keyboard opening and closing for an activity. The constructor switches the
 * window to resize mode, locks portrait, records the screen height once and registers a
 * KeyboardLayoutListener on the content view. That listener reads the package-private fields here
 * and calls the KeyboardListener set through setKeyboardListener.
 */
package cn.aldera.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * 监听软键盘的弹出与收起
 */
public class KeyboardHeightProvider {

    @NonNull
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);

    Activity activity;

    /**
     * The last observed gap between the screen height and the visible frame's bottom, 0 before any
     * layout pass.
     */
    int lastKeyboardHeight = 0;
    int screenHeight;

    /**
     * The keyboard listener
     */
    KeyboardListener listener;

    /**
     * Construct a new KeyboardHeightProvider
     *
     * @param activity The parent activity
     */
    public KeyboardHeightProvider(Activity activity) {
        this.activity = activity;

        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // monitor keyboard changes
        View rootView = activity.findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Set the keyboard state change listener
     *
     * @param listener The keyboard listener
     */
    public void setKeyboardListener(KeyboardListener listener) {
        // Can be set after construction. Until then, layout changes are tracked but not reported.
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardOpened(int keyboardHeight); // 打开

        void onKeyboardClosed(int lastKeyboardHeight); // 关闭
    }
}
