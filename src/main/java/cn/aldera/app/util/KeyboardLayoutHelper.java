/*
 * Sets up and undoes the keyboard-driven layout shift for a content area and a button bar. init
 * builds a single static listener that a keyboard height provider can invoke. reset restores the
 * bar and clears the content's top margin directly.
 */
package cn.aldera.app.util;

import android.view.View;
import android.widget.LinearLayout;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.util.KeyboardHeightProvider;

public class KeyboardLayoutHelper {
    /**
     * Shared by all callers and replaced on each init call, so only the layouts from the latest
     * init are tracked.
     */
    public static KeyboardHeightProvider.KeyboardListener keyboardListener;
    final static String TAG = "e";

    public static void init(final LinearLayout mContentLayout, final LinearLayout mButtonLayout, final int height) {
        LogUtils.debug(TAG, "init:" + mContentLayout + " height:" + height);
        keyboardListener = new KeyboardLayoutListener(height, mButtonLayout, mContentLayout);
    }

    public static void reset(LinearLayout mContentLayout, LinearLayout mButtonLayout) {
        LogUtils.debug(TAG, "reset: " + mContentLayout);
        if (mButtonLayout != null && mButtonLayout.getVisibility() != View.VISIBLE) {
            mButtonLayout.setVisibility(View.VISIBLE);
        }
        // A null layout params object means there is nothing to reset. Otherwise the margin is
        // rewritten only when it is nonzero, which avoids a needless setLayoutParams call.
        LinearLayout.MarginLayoutParams layoutParams = (LinearLayout.MarginLayoutParams) mContentLayout.getLayoutParams();
        if (layoutParams == null)
            return;
        if (layoutParams.topMargin != 0) {
            layoutParams.topMargin = 0;
            mContentLayout.setLayoutParams(layoutParams);
        }
    }
}
