package cn.aldera.app.view;

import android.support.v4.view.ViewPager;

/**
 * <p>image pager indicator interface</p>
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
