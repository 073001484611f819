/*
 * Each message shows the TimerButton's remaining whole seconds plus its suffix, then subtracts one
 * second.
 */
package cn.aldera.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CountdownHandler extends Handler {
  final TimerButton button;

  CountdownHandler(TimerButton button, Looper main) {
    super(main);
    this.button=button;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    button.setText(String.format("%s%s", button.time /1000L, button.suffix));
    button.time -=1000L;

    // Starting from 2000, messages show 2 and then 1, and the third message restores the button.
    if (button.time <0L) {
      button.setEnabled(true);
      button.setText(button.defaultText);
      button.cancelTimer();
    }
  }
}
