/*
 * A timer task that cancels a builder's toast after a custom delay and marks it as no longer
 * showing.
 */
package cn.aldera.util;

import java.util.TimerTask;

class ToastDismissTask extends TimerTask {
    final ToastUtils.ToastBuilder builder;

    ToastDismissTask(ToastUtils.ToastBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.toast.cancel();
        builder.showing = false;
    }
}
