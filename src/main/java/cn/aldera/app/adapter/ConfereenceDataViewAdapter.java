/*
 * Pages a fixed list of prebuilt views through a ViewPager, where each page object is the View
 * itself. instantiateItem attaches the list entry to the container and destroyItem detaches it
 * again. Each instantiated page gets a ConferenceClickListener built from this adapter and the
 * view, and that listener can read the PageClickListener stored through setPageListener.
 */
package cn.aldera.app.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.aldera.common2.log.LogUtils;

import java.util.List;

public class ConfereenceDataViewAdapter extends PagerAdapter {
    private static final String TAG = ConfereenceDataViewAdapter.class.getSimpleName();

    /**
     * The caller's list reference is kept as given, and a null list reports zero pages.
     */
    private List<View> views;

    public ConfereenceDataViewAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return null == views ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Pages are keyed by the View itself, so an identity comparison is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        // A new listener is attached on every instantiation and replaces any earlier one on the
        // same view.
        view.setOnClickListener(new ConferenceClickListener(this, view));
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        LogUtils.debug(TAG, "container.getChildCount():" + container.getChildCount());
        // The page object is the View returned by instantiateItem, so this cast holds.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Only the first page keeps its position; all others are recreated on notify
        if (object == this.views.get(0))
            return POSITION_UNCHANGED;
        return POSITION_NONE;
    }

    public interface PageClickListener {
        void onPageClick(View view);
    }

    public void setPageListener(PageClickListener pageListener) {
        this.listener = pageListener;
    }

    /**
     * Package-visible so click listeners in this package can read it; it stays null until
     * setPageListener is called.
     */
    PageClickListener listener;
}
