/*
 * Mutable selection holder that starts with position -1 and enabled true; callers change both
 * public fields directly.
 */
package cn.aldera.utils.event;

public class SelectionState {
    public int position = -1;
    public boolean enabled = true;
}
