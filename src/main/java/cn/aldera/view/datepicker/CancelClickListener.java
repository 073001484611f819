/*
 * Handles the cancel button: dismisses the popup without reading the wheels or calling the date
 * listener.
 */
package cn.aldera.view.datepicker;

import android.view.View;

/**
 * 取消选择日期接口
 */
class CancelClickListener implements View.OnClickListener {

    final DatePickerDialog popup;

    CancelClickListener(DatePickerDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
