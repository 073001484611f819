package cn.aldera.view.timerpicker.wheel;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter over the whole numbers from min to max; item i shows min + i, followed by the
 * label when one is set (with min 1970 and label "年", item 50 shows "2020年").
 */
public class RangeWheelAdapter implements WheelAdapter {
    private final Context context;
    private final DataSetObservable observable = new DataSetObservable();
    /**
     * Only the upper end can move, so item i always stands for the same number.
     */
    private final int minValue;
    private int maxValue;
    private int textSize = 18;
    private String label;

    public RangeWheelAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * Sets the text size, in sp, of the item views made from now on.
     */
    public void setTextSize(int textSize) {
        // No observer is told, so views already made keep their old size; set this before the
        // wheel makes its views.
        this.textSize = textSize;
    }

    /**
     * Sets the text put after each number and redraws the wheel.
     */
    public void setLabel(String label) {
        this.label = label;
        // Observers are told so the wheel rebuilds its item text with the new label.
        observable.notifyChanged();
    }

    /**
     * Moves the upper end of the range and redraws the wheel.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // The item count follows maxValue, so observers are told.
        observable.notifyChanged();
    }

    @Override
    public int getItemCount() {
        // Both ends count: 1 to 12 gives 12 items; maxValue one below minValue gives 0.
        return maxValue - minValue + 1;
    }

    /**
     * Returns the text of item index: its number and the label.
     */
    public CharSequence formatItem(int index) {
        int value = minValue + index;
        // An empty label shows the number alone, the same as null.
        return label == null ? String.valueOf(value) : value + label;
    }

    /**
     * Styles a newly made item view; subclasses may add to it.
     */
    protected void styleView(TextView view) {
        // Runs only for newly made views; a reused convertView is not styled again.
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setTextColor(0xFF585858);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        TextView view = textView(convertView);
        view.setText(formatItem(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = textView(convertView);
        view.setText("");
        return view;
    }

    private TextView textView(View convertView) {
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView view = new TextView(context);
        styleView(view);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
