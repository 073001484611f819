/*
 * Registered on the day wheel; both callbacks do nothing, so a day change is picked up only when
 * ConfirmClickListener reads the wheel.
 */
package cn.aldera.view.datepicker;

import cn.aldera.view.timerpicker.wheel.OnWheelScrollListener;
import cn.aldera.view.timerpicker.wheel.WheelView;

/**
 * 滚动日接口
 * Days
 */

class EmptyWheelListener implements OnWheelScrollListener {

    final DatePickerDialog popup;

    EmptyWheelListener(DatePickerDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onScrollStart(WheelView wheel) {
    }

    @Override
    public void onScrollEnd(WheelView wheel) {

    }
}
