/*
 * Dismisses the date picker popup when its full-screen root view fl_popup, behind the wheels, is
 * tapped.
 */
package cn.aldera.view.datepicker;

import android.view.View;

/**
 * 事件所在背景------点击关闭详情
 */
class BackgroundClickListener implements View.OnClickListener {

    final DatePickerDialog popup;

    BackgroundClickListener(DatePickerDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
