/*
 * A touch listener for GoalPickerPopup that returns true for every event, so it consumes all
 * touches on the view it is attached to.
 */
package cn.aldera.view;

import android.view.MotionEvent;
import android.view.View;

class PickerTouchConsumer implements View.OnTouchListener {
    final GoalPickerPopup popup;

    PickerTouchConsumer(GoalPickerPopup popup) {
        this.popup = popup;
    }

    @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
