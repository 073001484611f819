/*
 * Reacts to keyboard open and close events by hiding a panel or shifting a content layout upward.
 * The height given at construction is compared with the reported keyboard height. When the
 * keyboard is shorter, the panel is hidden. Otherwise the panel stays visible and the content's
 * top margin becomes negative by the difference. Closing the keyboard shows the panel again and
 * resets the margin to zero.
 */
package cn.aldera.app.util;

import android.view.View;
import android.widget.LinearLayout;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.util.KeyboardHeightProvider;

final class KeyboardLayoutListener implements KeyboardHeightProvider.KeyboardListener {
    final int height;
    final LinearLayout panelLayout;
    final LinearLayout contentLayout;

    KeyboardLayoutListener(int height, LinearLayout panelLayout, LinearLayout contentLayout) {
        this.height = height;
        this.panelLayout = panelLayout;
        this.contentLayout = contentLayout;
    }

    @Override
    public void onKeyboardClosed(int screenHeight) {
        LogUtils.debug(KeyboardLayoutHelper.TAG, "OnKeyBoardClose: " + contentLayout);
        if (panelLayout.getVisibility() != View.VISIBLE) {
            panelLayout.setVisibility(View.VISIBLE);
        }
        LinearLayout.MarginLayoutParams layoutParams = (LinearLayout.MarginLayoutParams) contentLayout.getLayoutParams();
        if (layoutParams.topMargin != 0) {
            layoutParams.topMargin = 0;
            contentLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onKeyboardOpened(int keyboardHeight) {
        // Example: height 600 with a 400 keyboard hides the panel. Height 600 with an 800 keyboard
        // keeps it visible and sets a top margin of -200. Equal heights take the else branch with
        // a margin of 0.
        if (height > keyboardHeight) {
            panelLayout.setVisibility(View.GONE);
        } else {
            panelLayout.setVisibility(View.VISIBLE);
            int topMargin = height - keyboardHeight;
            LinearLayout.MarginLayoutParams layoutParams = (LinearLayout.MarginLayoutParams) contentLayout.getLayoutParams();
            layoutParams.topMargin = topMargin;
            contentLayout.setLayoutParams(layoutParams);
        }
    }
}
