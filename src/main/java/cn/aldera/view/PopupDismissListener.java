/*
 * Handles clicks on WheelPickerPopup's outer root view; it dismisses the popup without reporting a
 * value.
 */
package cn.aldera.view;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final WheelPickerPopup popup;

    PopupDismissListener(WheelPickerPopup popup) {
        this.popup = popup;
    }

    @Override public void onClick(View view) {
        popup.dismiss();
    }
}
