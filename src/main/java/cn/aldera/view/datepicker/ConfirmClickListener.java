/*
 * Handles the confirm button: with a listener set, reads month and day from the wheels as index
 * plus one and reports them with the stored year. It then always dismisses.
 */
package cn.aldera.view.datepicker;

import android.view.View;

/**
 * 确定选定接口
 */
class ConfirmClickListener implements View.OnClickListener {

    final DatePickerDialog popup;

    ConfirmClickListener(DatePickerDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // With no listener, the month and day fields keep their old values.
        if (popup.listener != null) {
            // 更新月信息
            popup.month = popup.monthWheel.getCurrentItem() + 1;
            // 更新日信息
            popup.day = popup.dayWheel.getCurrentItem() + 1;
            // 返回选定的日期
            popup.listener.onDateSelected(popup.year, popup.month, popup.day);
        }
        popup.dismiss();
    }
}
