/*
 * Callback that hands a single String result to its implementer.
 */
package cn.aldera.callback;

/**
 * 返回String数据的回调
 */

public interface StringResultListener {
    void onString(String result);
}
