/*
 * Handles the confirm button of WheelPickerPopup: it reports selectedIndex to the popup's
 * IntValueListener when one is set, then always dismisses the popup.
 */
package cn.aldera.view;

import android.view.View;

class PopupConfirmListener implements View.OnClickListener {
    final WheelPickerPopup popup;

    PopupConfirmListener(WheelPickerPopup popup) {
        this.popup = popup;
    }

    @Override public void onClick(View view) {
        if (popup.listener != null) {
            popup.listener.onValue(popup.selectedIndex);
        }
        popup.dismiss();
    }
}
