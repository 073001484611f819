/*
 * A callback interface that reports an integer value change with its old and new values.
 */
package cn.aldera.view;

public interface ValueChangeListener {
    void onValueChanged(int oldValue, int newValue);
}
