/*
 * Connects the share-platform dialog to the activity through plain field writes. Callbacks store
 * the chosen channel, the shared data and a waiting flag on the activity, which reads them later;
 * onError only shows the message.
 */
package cn.aldera.app.activity;

import android.app.Dialog;

import cn.aldera.app.share.ShareHandlerFactory;
import cn.aldera.app.view.share.ShareSelectPlatformDialog;
import cn.aldera.model.entity.ShareDataBean;

/**
 * Records the chosen channel and the share result, so onRestart can show the success dialog
 * after returning from WeChat.
 */
class PatientInfoShareCallback implements ShareSelectPlatformDialog.ShareSelectListener {
    final PatientInfoActivity activity;

    PatientInfoShareCallback(PatientInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelSelected(ShareHandlerFactory.ShareChannel channel) {
        activity.shareChannel = channel;
    }

    @Override
    public void onError(String error) {
        activity.showErrorDialog(error);
    }

    @Override
    public void onCancel(Dialog dialog) {
        activity.awaitingShare = false;
    }

    @Override
    public void onShared(ShareDataBean shareData) {
        activity.shareData = shareData;
        // The data is stored before the flag is raised, so whatever reads the flag finds the
        // matching data.
        activity.awaitingShare = true;
    }
}
