/*
 * Callbacks for the study details exit dialog: onPrepare unlocks the report, dismisses the dialog,
 * clears the selected report and finishes the activity, while onFinish only dismisses the dialog.
 */
package cn.aldera.app.fragment.diagnosis;

import cn.aldera.callback.StateListener;

class StudyDetailsDialogListener implements StateListener {

    final DiagnosisStudyDetailsFragment fragment;

    StudyDetailsDialogListener(DiagnosisStudyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepare() {
        // Unlocking comes before selectedReport is cleared and the activity finishes.
        fragment.onUnlockReport();
        fragment.exitConfirmDialog.dismiss();
        fragment.selectedReport = null;
        fragment.getActivity().finish();
    }

    @Override
    public void onFinish() {
        fragment.exitConfirmDialog.dismiss();
    }
}
