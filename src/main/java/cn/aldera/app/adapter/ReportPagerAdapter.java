/*
 * Pages through a ready-made list of views. Each page is added to the container when instantiated,
 * removed when destroyed and identified by the view object itself. A page's title is its view's
 * tag, so every tag must be a CharSequence or null.
 */
package cn.aldera.app.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ReportPagerAdapter extends PagerAdapter {
    List<View> views;

    public ReportPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) views.get(position).getTag();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View temp = views.get(position);
        container.addView(temp);
        return temp;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager drop and re-create every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
