/*
 * A full-screen PopupWindow with year, month and day wheels, confirm and cancel buttons, and a
 * dimmed background that closes it when tapped. The constructor stores the starting date before
 * the wheels are set up from it. The year wheel's scroll end calls updateMonths, and the month
 * wheel's calls updateDays, so the day range follows month length and leap years. The day is read
 * back from its wheel only on confirm.
 */
package cn.aldera.view.datepicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.aldera.R;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.view.timerpicker.wheel.RangeWheelAdapter;
import cn.aldera.view.timerpicker.wheel.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 选择指定日期
 */
public class DatePickerDialog extends PopupWindow {

    /**
     * Log tag shared with YearChangedListener.
     */
    static final String TAG = "h";

    protected Context context;

    protected LayoutInflater inflater;

    protected OnDateSelectedListener listener;

    protected WheelView yearWheel;
    protected WheelView monthWheel;
    protected WheelView dayWheel;

    protected View contentView;

    protected RangeWheelAdapter yearAdapter;
    protected RangeWheelAdapter monthAdapter;
    protected RangeWheelAdapter dayAdapter;

    /**
     * Current date as 1-based values: YearChangedListener changes year, MonthChangedListener and
     * ConfirmClickListener change month, and only ConfirmClickListener changes day.
     */
    int year;
    int month;
    int day;

    private TextView dateNameText;
    private final View wheelContainer;
    private final View popupRoot;
    /**
     * Unit labels from R.array.date, where index 0 labels years, 1 months and 2 days, so the array
     * needs at least three entries.
     */
    private String[] dateUnits;

    /**
     * 构造
     *
     * @param year  初始年
     * @param month 初始月
     * @param day   初始日
     */
    public DatePickerDialog(@NonNull Context context, int year, int month, int day) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.hosptial_datepicker, null);
        wheelContainer = contentView.findViewById(R.id.wheelView);
        this.context = context;
        this.dateUnits = this.context.getResources().getStringArray(R.array.date);
        LogUtils.verbose(TAG, "solar"+year+" "+month+" "+day);
        yearWheel = (WheelView) contentView.findViewById(R.id.year);
        monthWheel = (WheelView) contentView.findViewById(R.id.month);
        dayWheel = (WheelView) contentView.findViewById(R.id.day);
        dateNameText = (TextView) contentView.findViewById(R.id.tv_date_name);

        // These must be set before initWheels, which reads them to pick the starting items and
        // size the day wheel.
        this.year = year;
        this.month = month;
        this.day = day;

        initYears();
        initWheels(this.context);
        yearWheel.addScrollingListener(new YearChangedListener(this));
        monthWheel.addScrollingListener(new MonthChangedListener(this));
        dayWheel.addScrollingListener(new EmptyWheelListener(this));

        TextView tv_sure = (TextView) contentView.findViewById(R.id.sure);
        tv_sure.setOnClickListener(new ConfirmClickListener(this));

        TextView tv_cancle = (TextView) contentView.findViewById(R.id.cancel);
        tv_cancle.setOnClickListener(new CancelClickListener(this));

        popupRoot = contentView.findViewById(R.id.fl_popup);
        popupRoot.setOnClickListener(new BackgroundClickListener(this));
        setContentView(contentView);

        // A full-screen window with a transparent background lets popupRoot cover the whole
        // screen, so its faded colour dims everything behind it and a tap on it reaches
        // BackgroundClickListener.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        update();
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Fades popupRoot from transparent to half-transparent black over 200 ms, and sets the
        // enter animation on the wheel container before super shows the window.
        fadeBackground(0, 0.5f, popupRoot, 200);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_enter_bottom);
        wheelContainer.setAnimation(animation);
        super.showAtLocation(parent,gravity,x,y);
    }


    /**
     * Runs after a year change: rebuilds the month adapter, restores the selection at month - 1,
     * then resizes the day wheel, since February has 29 days in 2024 but 28 in 2023.
     */
    final void updateMonths() {
        // wheel 1-12
        monthAdapter = new NumericWheelAdapter(context, 1, 12);
        monthWheel.setViewAdapter(monthAdapter);
        monthAdapter.setLabel(dateUnits[1]);
        monthWheel.setCurrentItem(month - 1);
        updateDays();
    }

    private void initYears() {
        // The year wheel covers 1970 to 2049, so a year sits at index year - 1970; 2024 is index
        // 54.
        yearAdapter = new NumericWheelAdapter(context, 1970, 2049);
        yearWheel.setViewAdapter(yearAdapter);
        yearAdapter.setLabel(dateUnits[0]);
    }

    final void updateDays() {
        int count = daysInMonth(year, month);
        dayAdapter = new NumericWheelAdapter(context, 1, count);
        dayAdapter.setMaxValue(count);
        dayAdapter.setLabel(dateUnits[2]);
        dayWheel.setViewAdapter(dayAdapter);
        // Keeps the selected day when it fits and clamps it when it does not: with day 31
        // selected, moving to April gives min(30, 31) = 30, which is index 29.
        int newDay = Math.min(count, dayWheel.getCurrentItem() + 1);
        dayWheel.setCurrentItem(newDay - 1, false);
    }

    public void setDateNameText(String value) {
        dateNameText.setText(value);
    }

    private void initWheels(Context context) {

        // The year must lie in 1970..2049 for its index to match an item.
        yearWheel.setCurrentItem(year - 1970);
        monthAdapter = new NumericWheelAdapter(context, 1, 12);
        monthWheel.setViewAdapter(monthAdapter);
        monthAdapter.setLabel(dateUnits[1]);

        monthWheel.setCurrentItem(month - 1);

        int count = daysInMonth(year, month);
        dayAdapter = new NumericWheelAdapter(context, 1, count);
        dayAdapter.setMaxValue(count);
        dayAdapter.setLabel(dateUnits[2]);
        dayWheel.setViewAdapter(dayAdapter);
        // Unlike updateDays, this does not clamp the starting day to count.
        dayWheel.setCurrentItem(day - 1);

    }

    /**
     * SETTERS
     */
    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 数据适配器设置
     */
    public class NumericWheelAdapter extends RangeWheelAdapter {

        /**
         * Holds the last index passed to formatItem.
         */
        public int index;

        public NumericWheelAdapter(Context context, int min, int max) {
            super(context, min, max);
            // Every numeric wheel uses text size 20 and a sans-serif typeface.
            setTextSize(20);
        }

        @Override
        protected void styleView(@NonNull TextView view) {
            super.styleView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Nullable
        @Override
        public CharSequence formatItem(int index) {
            this.index = index;
            return super.formatItem(index);
        }
    }

    /**
     * The pattern yyyy/MM also accepts unpadded months, so "2024/2" parses to 1 February 2024.
     */
    @NonNull
    private static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy/MM");

    /**
     * 获取该月的天数
     */
    public static int daysInMonth(int year, int month) {
        // If parsing fails, the calendar keeps the current date, and the result is the length of
        // the current month.
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(monthFormat.parse(year + "/" + month));
        } catch (ParseException e) {
            e.printStackTrace();
        }catch (android.net.ParseException e) {
            e.printStackTrace();
        }
        // Largest day of the parsed month, so year 2024 and month 2 give 29.
        return calendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * 背景透明渐变
     */
    public static void fadeBackground(float startValue, float endValue, View view, long duration) {
        // The duration is in milliseconds, the unit ValueAnimator uses.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startValue, endValue);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ColorAnimationListener(view));
        valueAnimator.start();
    }

    static int toArgb(float alpha, float red, float green, float blue) {
        // Scales each 0..1 component to 0..255 with rounding and packs them as ARGB. For example,
        // alpha 0.5 with black gives (int)(127.5 + 0.5) = 128, which is 0x80000000.
        return (int)(alpha * 255.0f + 0.5f) << 24 |
                (int)(red * 255.0f + 0.5f) << 16 |
                (int)(green * 255.0f + 0.5f) << 8 |
                (int)(blue * 255.0f + 0.5f);
    }
}
