package cn.aldera.view.timerpicker.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views to a wheel and tells it of data changes through registered observers.
 */
public interface WheelAdapter {

    /**
     * Returns the empty-item view. Like getView, it takes a view that may be reused and the
     * parent.
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Returns view for specified position
     *
     * @param index       the item index
     * @param convertView re-usable view
     * @param parent      parent view
     * @return item view
     */
    View getView(int index, View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the observer to be registered
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter via
     * {@link #registerDataSetObserver}.
     *
     * @param observer the observer to be unregistered
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Get the number of items in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    int getItemCount();
}
