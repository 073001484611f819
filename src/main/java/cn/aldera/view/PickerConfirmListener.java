/*
 * Handles the confirm button of GoalPickerPopup: it passes the popup's selectedIndex to the
 * listener's onValue when one is set, then dismisses the popup.
 */
package cn.aldera.view;

import android.view.View;

class PickerConfirmListener implements View.OnClickListener {
    final GoalPickerPopup popup;

    PickerConfirmListener(GoalPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.listener != null) {
            popup.listener.onValue(popup.selectedIndex);
        }
        popup.dismiss();
    }
}
