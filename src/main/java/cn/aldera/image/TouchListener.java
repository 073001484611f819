/*
 * Locks the activity's tool layout and mark popup while a finger is on the image and unlocks them
 * on release, logging each change.
 */
package cn.aldera.image;

import cn.aldera.common2.log.LogUtils;
import cn.dravelin.photoview.OnTouchStateListener;

class TouchListener implements OnTouchStateListener {
    final
    ImageActivity activity;
    TouchListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }
    /*
     * Touch release: log + enable layout and popup.
     */
    @Override
    public void onTouchUp() {
        LogUtils.debug(ImageActivity.TAG, "onTouchUp");
        this.activity.toolLayout.setEnabled(true);
        // The mark popup may not exist yet, so it is only touched when it is non-null.
        if (this.activity.markPopup != null) {
            this.activity.markPopup.setEnabled(true);
        }
    }
    /*
     * Touch press: log + disable layout and popup.
     */

    @Override
    public void onTouchDown() {
        LogUtils.debug(ImageActivity.TAG, "onTouchDown");
        // Disabling happens on every touch down and is undone only by onTouchUp.
        this.activity.toolLayout.setEnabled(false);
        if (this.activity.markPopup != null) {
            this.activity.markPopup.setEnabled(false);
        }
    }
}
