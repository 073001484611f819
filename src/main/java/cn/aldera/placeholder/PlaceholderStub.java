package cn.aldera.placeholder;

import android.widget.PopupWindow;

/**
 * The share menu of 我的 (PersonFragment.photoHelper), closed by PersonShareMenuClickListener.
 */
public class PlaceholderStub extends PopupWindow {
    public void stub() {
        // Always throws, so calling this method can never return normally.
        throw new NullPointerException();
    }
}
