/*
 * Closes the image activity as soon as the state callback's onPrepare runs; onFinish does nothing.
 */
package cn.aldera.image;

import cn.aldera.callback.StateListener;

class FinishListener implements StateListener {
    final
    ImageActivity activity;
    FinishListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }
    @Override
    public void onPrepare() {
        this.activity.finish();
    }
    @Override
    public void onFinish() {
    }
}
