/*
 * Page-change listener for an image list's ViewPager: it records the selected tab and shows the
 * search button only for users whose real-name check has passed.
 */
package cn.aldera.app.fragment;

import android.support.design.R;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.aldera.app.user.UserShared;

class SearchButtonPageListener implements ViewPager.OnPageChangeListener {
    final ImageListFragment fragment;

    SearchButtonPageListener(ImageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectedTab = position;
        // searchMode is static, so the last selected tab is shared by every ImageListFragment
        // instance.
        ImageListFragment.searchMode = fragment.selectedTab;
        if (UserShared.isRealNameAuthenticationPassed(fragment.getActivity())) {
            fragment.rootView.findViewById(R.id.search_button)
                    .setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's layout space, unlike GONE.
            fragment.rootView.findViewById(R.id.search_button)
                    .setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
