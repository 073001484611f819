package cn.aldera.app.activity.real;

import cn.aldera.callback.StateListener;

/**
 * Discard confirmation: confirming closes the screen without saving; cancelling stays.
 */
class RealNameOneNavCallback implements StateListener {
    final RealNameOneActivity activity;

    RealNameOneNavCallback(RealNameOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepare() {
        // Edits are dropped without saving. onFinish does nothing, so cancelling keeps the screen
        // open.
        activity.finish();
    }

    @Override
    public void onFinish() {

    }
}
