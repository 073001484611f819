/*
 * When the month wheel stops, stores its zero-based index plus one as the month and rebuilds the
 * day wheel; stopping on index 1, for example, gives February's 28 or 29 days.
 */
package cn.aldera.view.datepicker;

import android.support.annotation.NonNull;

import cn.aldera.view.timerpicker.wheel.OnWheelScrollListener;
import cn.aldera.view.timerpicker.wheel.WheelView;

/**
 * 滚动月接口
 */
class MonthChangedListener implements OnWheelScrollListener {

    final DatePickerDialog popup;

    MonthChangedListener(DatePickerDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onScrollEnd(@NonNull WheelView wheel) {
        //month 1-12
        popup.month = wheel.getCurrentItem() + 1;
        popup.updateDays();

    }

    @Override
    public void onScrollStart(WheelView wheel) {

    }
}
