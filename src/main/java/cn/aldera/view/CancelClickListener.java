/*
 * Dismisses the given GoalPickerPopup when the view this listener is set on is clicked.
 */
package cn.aldera.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final GoalPickerPopup popup;

    CancelClickListener(GoalPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
