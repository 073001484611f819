package cn.aldera.view.datepicker;

/**
 * 日期选择接口
 */
public interface OnDateSelectedListener {

    /**
     * 日期选择回调
     */
    void onDateSelected(int year, int month, int day);
}
