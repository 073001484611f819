/*
 * Handles the two outcomes of the study details fragment's exit dialog. onPrepare unlocks the
 * report, clears it and finishes the host activity, while onFinish only closes the dialog.
 */
package cn.aldera.app.fragment.pacs;

import cn.aldera.callback.StateListener;

class CloudPacsExitCallback implements StateListener {
    final CloudPacsStudyDetailsFragment fragment;

    CloudPacsExitCallback(CloudPacsStudyDetailsFragment cloudPacsStudyDetailsFragment) {
        this.fragment = cloudPacsStudyDetailsFragment;
    }

    @Override
    public void onPrepare() {
        // The flag is set before unlockReport is called, so the fragment already holds it while
        // that call runs.
        this.fragment.skipBaseError = true;
        this.fragment.unlockReport();
        this.fragment.exitDialog.dismiss();
        this.fragment.pacsReport = null;
        this.fragment.getActivity().finish();
    }

    @Override
    public void onFinish() {
        this.fragment.exitDialog.dismiss();
    }
}
