/*
 * Receives hint text through onHint and a clear signal through onClear, without extending
 * ErrorCallback.
 */
package cn.aldera.app.patient.view;

public interface ErrorHintSink {

    void onClear();

    void onHint(String text);
}
