/*
 * Dismisses the owning hospital picker popup on any click.
 */
package cn.aldera.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final HospitalPickerPopup outer;

    DismissClickListener(HospitalPickerPopup dialog) {
        outer = dialog;
    }

    @Override
    public void onClick(View v) {
        outer.dismiss();
    }
}
