/*
 * Detects the soft keyboard opening and closing on each global layout pass of one view, by
 * comparing the window's visible frame with the root view's height. The constructor registers the
 * watcher right away, so listeners added later only hear about transitions that happen after they
 * join. Each change from hidden to shown, or back, goes once to every non-null listener, in the
 * order they were added.
 */
package cn.aldera.util;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface KeyboardListener {
        void onShown(int keyboardHeight);

        void onHidden();
    }

    private final List<KeyboardListener> listeners = new LinkedList<>();

    @NonNull
    private final View view;
    private boolean keyboardVisible;
    private int keyboardHeight;

    public SoftKeyboardWatcher(@NonNull View view) {
        this(view, false);
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        this.view.getWindowVisibleDisplayFrame(r);

        final int screenHeight = this.view.getRootView().getHeight();
        // The gap is the height the keyboard covers. A 1920-pixel root with a visible frame from 0
        // to 1100 gives 820, which reports shown(820). A gap of exactly 100 changes nothing in
        // either direction.
        final int heightDiff = screenHeight - (r.bottom - r.top);
        // Consider keyboard is showing if heightDiff is greater than 100 pixels
        if (!keyboardVisible && heightDiff > 100) {
            keyboardVisible = true;
            notifyKeyboardShown(heightDiff);
        } else if (keyboardVisible && heightDiff < 100) {
            keyboardVisible = false;
            notifyKeyboardHidden();
        }
    }

    /**
     * isVisible sets the starting state, so a keyboard that is already open is not reported as
     * newly shown.
     */
    public SoftKeyboardWatcher(View view, boolean isVisible) {
        this.view = view;
        this.keyboardVisible = isVisible;
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void notifyKeyboardShown(int firstShownKeyboardHeight) {
        this.keyboardHeight = firstShownKeyboardHeight;
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onShown(firstShownKeyboardHeight);
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onHidden();
            }
        }
    }
}
