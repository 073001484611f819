/*
 * Moves the SmallTabIndicator toward a tab by posting what=3 messages to itself, shifting
 * indicatorX by one step per message and redrawing the indicator view each time.
 */
package cn.aldera.view;

import android.os.Handler;
import android.os.Message;

class TabScrollHandler extends Handler {
  final SmallTabIndicator indicator;

  TabScrollHandler(SmallTabIndicator indicator) {
    this.indicator = indicator;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 3) {
      // If isScrolling has been cleared, the message is dropped and the chain of steps stops.
      if (indicator.isScrolling) {
        int goalX = msg.arg1;
        float offset = indicator.getScreenWidth() / indicator.tabCount * goalX - indicator.indicatorX;
        // scrollStep of -1 means the step is not yet set; it is fixed once per move and set back
        // to -1 on arrival.
        if (indicator.scrollStep == -1) {
          // The step is the distance divided by stepCount and doubled, but at least 20; for
          // example, an offset of 900 with a stepCount of 30 gives 60.
          indicator.scrollStep = (int) (offset / indicator.stepCount * 2);
          indicator.scrollStep = Math.abs(indicator.scrollStep);
          if (indicator.scrollStep < 20) {
            indicator.scrollStep = 20;
          }
        }
        if (offset > 0) {
          indicator.scrollDelta = indicator.scrollStep;
        } else if (offset < 0) {
          indicator.scrollDelta = -indicator.scrollStep;
        }

        indicator.indicatorX = indicator.indicatorX + indicator.scrollDelta;
        // The offset is measured before this step; once it is within one step, indicatorX snaps to
        // the tab's exact x and the move ends.
        if (offset > -indicator.scrollStep && offset < indicator.scrollStep) {
          indicator.indicatorX = indicator.getScreenWidth() / indicator.tabCount * goalX;
          indicator.isScrolling = false;
          indicator.scrollStep = -1;
        } else {
          Message mesg = indicator.scrollHandler.obtainMessage();
          mesg.what = 3;
          mesg.arg1 = goalX;
          indicator.scrollHandler.sendMessage(mesg);
        }
        indicator.indicatorView.invalidate();
      }
    }
  }
}
