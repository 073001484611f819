/*
 * When the year wheel stops, stores its index plus 1970 as the year, logs it and calls
 * updateMonths, which rebuilds the month wheel and then the day wheel. Index 54, for example,
 * gives 2024, where February gets 29 days.
 */
package cn.aldera.view.datepicker;

import android.support.annotation.NonNull;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.view.timerpicker.wheel.OnWheelScrollListener;
import cn.aldera.view.timerpicker.wheel.WheelView;

/**
 * 滚动年接口
 */
class YearChangedListener implements OnWheelScrollListener {

    final DatePickerDialog popup;

    YearChangedListener(DatePickerDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onScrollEnd(@NonNull WheelView wheel) {
        popup.year = wheel.getCurrentItem()+1970;
        LogUtils.debug(DatePickerDialog.TAG, "new year = "+ popup.year);
        popup.updateMonths();
    }

    @Override
    public void onScrollStart(WheelView wheel) {

    }
}
