/*
 * Handles the cancel button of WheelPickerPopup; it dismisses the popup without notifying the
 * listener.
 */
package cn.aldera.view;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
    final WheelPickerPopup popup;

    PopupCancelListener(WheelPickerPopup popup) {
        this.popup = popup;
    }

    @Override public void onClick(View view) {
        popup.dismiss();
    }
}
