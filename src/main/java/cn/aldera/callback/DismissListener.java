/*
 * Single callback with no arguments; implementers react inside onDismiss.
 */
package cn.aldera.callback;

public interface DismissListener {
    void onDismiss();
}
