/*
 * A scroll listener for WheelPickerPopup that ignores the old and new values and calls
 * saveSelection each time onWheelScrolled fires, keeping selectedIndex in step with the wheel.
 */
package cn.aldera.view;

import cn.aldera.view.timerpicker.wheel.OnWheelScrollListener;
import cn.aldera.view.timerpicker.wheel.WheelView;

class WheelScrollListener implements OnWheelScrollListener {
    final WheelPickerPopup popup;

    WheelScrollListener(WheelPickerPopup popup) {
        this.popup = popup;
    }

    @Override public void onWheelScrolled(WheelView wheelView, int oldValue, int newValue) {
        popup.saveSelection();
    }
}
