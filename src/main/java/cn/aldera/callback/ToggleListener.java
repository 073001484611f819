/*
 * Callback taking a boxed Boolean, so implementers must allow for null.
 */
package cn.aldera.callback;

/**
 * 切换的监听
 */

public interface ToggleListener {
    void onChanged(Boolean isShow);
}
