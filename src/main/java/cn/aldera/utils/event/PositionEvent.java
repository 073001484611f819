/*
 * Carries one int position, set at construction and read through the getter.
 */
package cn.aldera.utils.event;

public class PositionEvent {
    private int position = 0;

    public PositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
