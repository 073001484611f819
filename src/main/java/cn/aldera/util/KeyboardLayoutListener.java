/*
 * Global-layout callback that turns changes in the visible window area into keyboard open and
 * close events for its KeyboardHeightProvider.
 */
package cn.aldera.util;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final KeyboardHeightProvider owner;

    KeyboardLayoutListener(KeyboardHeightProvider keyboardHeightProvider) {
        owner = keyboardHeightProvider;
    }

    @Override
    public void onGlobalLayout() {
        //r will be populated with the coordinates of your view that area still visible.
        Rect r = new Rect();
        owner.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Example: screenHeight 2000 and visible bottom 1200 give 800. Rising from 0 calls
        // onKeyboardOpened(800), and falling back to 0 later calls onKeyboardClosed(800) with the
        // previous height.
        int heightDiff = owner.screenHeight - (r.bottom);
        if (heightDiff != owner.lastKeyboardHeight) {
            if (heightDiff > owner.lastKeyboardHeight) {
                if (owner.listener != null) {
                    owner.listener.onKeyboardOpened(heightDiff);
                }
            } else {
                if (owner.listener != null) {
                    owner.listener.onKeyboardClosed(owner.lastKeyboardHeight);
                }
            }
        }
        // Updated on every pass, so the next comparison is against the latest height.
        owner.lastKeyboardHeight = heightDiff;
    }
}
