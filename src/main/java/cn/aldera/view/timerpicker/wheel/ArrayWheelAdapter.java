/*
 * Supplies a WheelView with one TextView per array element. The wheel asks getView for an index
 * inside the array and getEmptyItem for the blank slots beyond either end. Both go through
 * textView, which reuses a recycled TextView or makes a styled one, and then set only its text.
 * Data-set observers are kept in a DataSetObservable.
 */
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
 * Wheel adapter over an array: each item is shown as a centred line of its toString() text.
 *
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    private final Context context;
    private final T[] items;
    private final DataSetObservable observable = new DataSetObservable();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        TextView view = textView(convertView);
        // A null element shows as a blank line rather than the text null.
        view.setText(items[index] == null ? "" : items[index].toString());
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = textView(convertView);
        // Clears the text so a reused view keeps nothing from an earlier item.
        view.setText("");
        return view;
    }

    /**
     * Reuses convertView when it is a TextView, else makes a centred single-line one.
     */
    private TextView textView(View convertView) {
        // A reused view keeps the style it was made with; only its text changes.
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(0xFF585858);
        // 8 dp in pixels; at density 2 this is 16 px on each side.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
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
