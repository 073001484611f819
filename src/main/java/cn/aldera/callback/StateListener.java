/*
 * Pair of no-argument callbacks, onPrepare and onFinish, invoked by whoever drives them.
 */
package cn.aldera.callback;

/**
 * 准备完成和准备前的监听
 */

public interface StateListener {
    void onPrepare();
    void onFinish();
}
