/*
 * Relays adapter data-set notifications to the owning WheelView, asking it to invalidate: with
 * false when data changed, with true when data became invalid.
 */
package cn.aldera.view.timerpicker.wheel;

import android.database.DataSetObserver;

/**
 * Observer to listen for changes in the data
 */
class WheelDataSetObserver extends DataSetObserver {
    final WheelView wheel;

    WheelDataSetObserver(WheelView view) {
        super();
        wheel = view;
    }

    @Override
    public void onChanged() {
        wheel.invalidateWheel(false);
    }

    @Override
    public void onInvalidated() {
        wheel.invalidateWheel(true);
    }
}
