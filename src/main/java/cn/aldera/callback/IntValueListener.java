/*
 * Callback that delivers one int value each time it is invoked.
 */
package cn.aldera.callback;

/**
 * int值变化时的监听
 */

public interface IntValueListener {
    void onValue(int value);
}
