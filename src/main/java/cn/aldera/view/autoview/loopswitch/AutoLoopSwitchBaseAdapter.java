package cn.aldera.view.autoview.loopswitch;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of an AutoLoopSwitchBaseView: one view per item, made by getView.
 */
public abstract class AutoLoopSwitchBaseAdapter extends PagerAdapter {
    /**
     * The page views that stand now, by position.
     */
    final SparseArray<View> pages = new SparseArray<>();

    public abstract Object getItem(int position);

    /**
     * Makes the page view of item position.
     */
    public abstract View getView(int position);

    /**
     * The view shown while there are no items, or null for none.
     */
    public abstract View getPlaceholderView();

    /**
     * Called when the page of item index becomes the shown one; view is null while the pager
     * has not made that page yet (at the first bind, before layout).
     */
    public abstract void onItemSelected(View view, int index);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position);
        container.addView(view);
        // pages is keyed by position so onItemSelected can be given the live page view; an entry
        // exists only between instantiateItem and destroyItem for that position.
        pages.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Dropping the entry keeps pages from holding a view the pager has let go; onItemSelected
        // then gets null for that position.
        pages.remove(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so identity is the
        // match.
        return view == object;
    }
}
