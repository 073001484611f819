/*
 * Handles a click on tab number position. With no ViewPager, it sets isScrolling, posts a what=3
 * message with the target tab for the scroll handler, reselects the tab and calls
 * onTabClickListener; with a ViewPager, it switches pages without smooth scrolling.
 */
package cn.aldera.view;

import android.os.Message;
import android.view.View;

class TabClickListener implements View.OnClickListener {
  final SmallTabIndicator indicator;
  final int position;

  TabClickListener(SmallTabIndicator indicator, int position) {
    this.indicator = indicator;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    if (!indicator.isScrolling) {
      indicator.isScrolling = true;
      if (indicator.viewPager == null) {
        Message mesg = indicator.scrollHandler.obtainMessage();
        indicator.indicatorX++;
        mesg.what = 3;
        mesg.arg1 = position;
        indicator.scrollHandler.sendMessage(mesg);
        indicator.resetTabs();
        indicator.selectTab(position);
        if (indicator.onTabClickListener != null) {
          indicator.onTabClickListener.onTabClick(position);
        }
      } else {
        indicator.viewPager.setCurrentItem(position, false);
      }
    } else {
      // A click during scrolling does nothing, except that it clears isScrolling when no step
      // message is queued.
      if (!indicator.scrollHandler.hasMessages(3)) {
        indicator.isScrolling = false;
      }
    }
  }
}
