/*
 * A scroll listener for GoalPickerPopup that ignores the old and new values it receives and calls
 * the popup's saveSelection each time onWheelScrolled fires.
 */
package cn.aldera.view;

import cn.aldera.view.timerpicker.wheel.OnWheelScrollListener;
import cn.aldera.view.timerpicker.wheel.WheelView;

class PickerWheelListener implements OnWheelScrollListener {
    final GoalPickerPopup popup;

    PickerWheelListener(GoalPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onWheelScrolled(WheelView wheelView, int oldValue, int newValue) {
        popup.saveSelection();
    }
}
