/*
 * Runs the cache clearing that the confirm dialog starts. It first stops any playback, then hands
 * a LoadCallback to CacheClearHelper, which reports the start and end of clearing.
 */
package cn.aldera.image;

import cn.aldera.callback.StateListener;
import cn.aldera.storage.CacheClearHelper;

class ClearCacheConfirmListener implements StateListener {
    final
    CacheClearClickListener clickListener;
    ClearCacheConfirmListener(CacheClearClickListener cacheClearClickListener) {
        this.clickListener = cacheClearClickListener;
    }

    @Override
    public void onPrepare() {
        this.clickListener.activity.photoSeekBar.setNoScroll(false);
        // Playback is stopped only when both controllers exist, because onStopPlay needs the
        // player and is called on the toolbar-side controller.
        if (this.clickListener.activity.playController != null && this.clickListener.activity.toolController != null) {
            this.clickListener.activity.toolController.onStopPlay(this.clickListener.activity.playController);
        }
        CacheClearHelper.clearCacheWithListener(new LoadCallback(this));
    }

    @Override
    public void onFinish() {
    }
}
