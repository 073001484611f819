/*
 * Flips the activity's KO-only flag, passes the new value on and then shows the AI dialog when
 * onPrepare runs.
 */
package cn.aldera.image;

import cn.aldera.callback.StateListener;

// Flips the activity's toggle flag and refreshes
class ToggleListener implements StateListener {
    final
    ImageActivity activity;
    ToggleListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }
    @Override
    public void onPrepare() {
        // The flag is flipped first, so onToggle receives the new value: false becomes true and
        // true is passed.
        this.activity.showKoOnly = !this.activity.showKoOnly;
        this.activity.onToggle(this.activity.showKoOnly);
        this.activity.showAiDialog();
    }
    @Override
    public void onFinish() {
    }
}
