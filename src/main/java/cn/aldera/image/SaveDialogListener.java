/*
 * Receives the name dialog's result and, for a confirmed name, saves the activity's PR data
 * through its data presenter.
 */
package cn.aldera.image;

import android.text.TextUtils;

import cn.aldera.view.NameInputDialog;

class SaveDialogListener implements NameInputDialog.NameInputCallback {
    final
    ImageActivity activity;
    SaveDialogListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }

    /*
     * Saves under the entered name when PR data is available.
     */
    @Override
    public void onConfirm(String name) {
        String prJson = this.activity.buildPrJson();
        // An empty PR JSON saves nothing and leaves the warning dialog open.
        if (!TextUtils.isEmpty(prJson)) {
            this.activity.warningDialog.dismiss();
            // The save uses the hospital code, series id and series UUID held by the activity,
            // plus the entered name.
            this.activity.dataPresenter.savePr(this.activity.hospitalCode, this.activity.seriesId, this.activity.seriesUuid, name, prJson);
        }
    }
    /*
     * User cancelled.
     */

    @Override
    public void onCancel() {
        this.activity.warningDialog.dismiss();
    }
}
