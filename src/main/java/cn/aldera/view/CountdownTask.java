/*
 * Each timer run posts message 1 to the button's handler, so the tick runs on that handler's
 * looper.
 */
package cn.aldera.view;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
  final TimerButton button;

  CountdownTask(TimerButton button) {
    this.button=button;
  }

  @Override
  public void run() {
    button.handler.sendEmptyMessage(1);
  }
}
