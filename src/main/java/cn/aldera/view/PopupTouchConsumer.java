/*
 * Returns true for every touch, so in WheelPickerPopup the wheel panel consumes taps and keeps
 * them from reaching the root view's dismissing click.
 */
package cn.aldera.view;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchConsumer implements View.OnTouchListener {
    final WheelPickerPopup popup;

    PopupTouchConsumer(WheelPickerPopup popup) {
        this.popup = popup;
    }

    @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
