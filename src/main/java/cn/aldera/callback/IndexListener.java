/*
 * Callback that hands a single int index to its implementer.
 */
package cn.aldera.callback;

public interface IndexListener {
    void onIndex(int index);
}
