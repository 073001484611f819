/*
 * Dismisses the given GoalPickerPopup when its dimmed background view is clicked.
 */
package cn.aldera.view;

import android.view.View;

class OutsideClickListener implements View.OnClickListener {
    final GoalPickerPopup popup;
    OutsideClickListener(GoalPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
