/*
 * Single callback with no arguments; implementers run their code inside onAction.
 */
package cn.aldera.callback;

public interface ActionListener {
    void onAction();
}
