/*
 * Forwards ViewPager page events to a SmallTabIndicator and then to its optional
 * onPageChangeListener. A scroll moves the indicator by position and offset, a selection calls
 * resetTabs and then selectTab, and a state change is only forwarded.
 */
package cn.aldera.view;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
  final SmallTabIndicator indicator;

  TabPageChangeListener(SmallTabIndicator indicator) {
    this.indicator = indicator;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // The indicator is updated before the outside listener sees the event.
    indicator.scrollIndicator(position, positionOffset);
    if (indicator.onPageChangeListener != null) {
      indicator.onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }

  @Override
  public void onPageSelected(int position) {
    indicator.resetTabs();
    indicator.selectTab(position);
    if (indicator.onPageChangeListener != null) {
      indicator.onPageChangeListener.onPageSelected(position);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

    if (indicator.onPageChangeListener != null) {
      indicator.onPageChangeListener.onPageScrollStateChanged(state);
    }
  }
}
