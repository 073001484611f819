package cn.aldera.view;

import android.view.View;

/**
 * Closes the picker without notifying the select listener.
 */
class CancelClickListener implements View.OnClickListener {
    final HospitalPickerDialog outer;

    CancelClickListener(HospitalPickerDialog dialog) {
        outer = dialog;
    }

    @Override
    public void onClick(View v) {
        outer.dismiss();
    }
}
