/*
 * Dismisses the owning hospital picker popup when any view with this listener is clicked.
 */
package cn.aldera.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final HospitalPickerPopup outer;

    CloseClickListener(HospitalPickerPopup dialog) {
        outer = dialog;
    }

    @Override
    public void onClick(View v) {
        outer.dismiss();
    }
}
