/*
 * Single-method callback that receives text as a string, without extending ErrorCallback.
 */
package cn.aldera.app.patient.view;

/**
 * 错误提示
 */
public interface ErrorSink {

    void onError(String text);
}
