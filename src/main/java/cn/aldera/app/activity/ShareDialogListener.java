package cn.aldera.app.activity;

import cn.aldera.app.view.DisclaimerDialog;

/**
 * After the disclaimer is accepted, opens the share sheet for the current study. The anonymous
 * option of the sheet hides the patient name used as the study title.
 */
class ShareDialogListener implements DisclaimerDialog.AgreeCallback {
    final PatientInfoActivity activity;

    ShareDialogListener(PatientInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        // The sheet sends these as hospital code, pntStudyUuid and study date, the same values
        // the fee and privacy requests use.
        activity.actionDialog.setShareInfo(activity.studyEntity.getPntStudyUuid(),
                activity.studyEntity.getStudyTime(),
                activity.studyEntity.getHospitalCode(),
                activity.studyEntity.getPatName());
        // setShareInfo runs first, so the sheet always opens with the current study's values.
        activity.actionDialog.show();
    }
}
