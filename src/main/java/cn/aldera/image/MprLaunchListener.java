/*
 * Opens the MPR screen for the activity's current series when the state callback's onPrepare runs.
 */
package cn.aldera.image;

import cn.aldera.callback.StateListener;
import cn.aldera.util.StorageUtils;
import cn.quaderex.libmpr.MPRActivity;

class MprLaunchListener implements StateListener {
    final
    ImageActivity activity;
    MprLaunchListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }
    /*
     * Launch MPR reconstruction.
     */
    @Override
    public void onPrepare() {
        // The series path is imageDir followed directly by the series UUID with no separator
        // added, so imageDir must already end with one.
        String seriesPath = StorageUtils.imageDir + this.activity.seriesUuid;
        MPRActivity.startMySelf(this.activity, seriesPath);
    }
    @Override
    public void onFinish() {
    }
}
