/*
 * Keeps the hospital picker popup's stored selection in step with its wheel.
 */
package cn.aldera.view;

import cn.aldera.view.timerpicker.wheel.OnWheelScrollListener;
import cn.aldera.view.timerpicker.wheel.WheelView;

class WheelChangeListener implements OnWheelScrollListener {
    final HospitalPickerPopup outer;

    WheelChangeListener(HospitalPickerPopup dialog) {
        outer = dialog;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        // Saves on every change and ignores the old and new values.
        outer.saveSelection();
    }
}
