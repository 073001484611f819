package cn.aldera.view.timerpicker.wheel;

/**
 * Wheel listener: scrolling start and end, and each change of the current item. Every callback
 * has an empty default, so an implementer overrides only the ones it needs.
 */
public interface OnWheelScrollListener {

    /**
     * Called when the wheel starts to scroll, by a drag or by an animated setCurrentItem.
     */
    default void onScrollStart(WheelView wheel) {
    }

    /**
     * Called when the scrolling has stopped and the wheel rests on its current item.
     */
    default void onScrollEnd(WheelView wheel) {
    }

    /**
     * Called when the current item changes.
     *
     * @param oldValue the previous current item
     * @param newValue the new current item
     */
    default void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
    }

    /**
     * Called with onWheelChanged, with the same items, for listeners that follow the scroll.
     */
    default void onWheelScrolled(WheelView wheel, int oldValue, int newValue) {
    }
}
