package cn.aldera.app.activity.diagnosis;

import android.support.v4.view.ViewPager;

/**
 * Remembers the selected tab, which decides the search type the search button opens.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final DiagnosisListActivity activity;

    TabPageChangeListener(DiagnosisListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page index is used directly as the search type, so tab order must match the search
        // type values.
        activity.searchType = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
