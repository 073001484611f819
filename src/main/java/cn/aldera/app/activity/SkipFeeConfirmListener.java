package cn.aldera.app.activity;

import cn.aldera.app.view.FeeCheckDialog;
import cn.aldera.model.entity.PatPrivacyInfo;

/**
 * Saves the skip-fee-check switch of the fee dialog; the patient's charge status goes along as
 * the refund flag.
 */
class SkipFeeConfirmListener implements FeeCheckDialog.FeeCheckListener {
    final PatientInfoActivity activity;
    final PatPrivacyInfo patPrivacyInfo;

    SkipFeeConfirmListener(PatientInfoActivity activity, PatPrivacyInfo patPrivacyInfo) {
        this.activity = activity;
        this.patPrivacyInfo = patPrivacyInfo;
    }

    @Override
    public void onCancel() {
        activity.feeCheckDialog.dismiss();
    }

    @Override
    public void onSave(boolean isChecked) {
        // The result comes back through hidePrivacyLoading or error.
        activity.feeCheckDialog.dismiss();
        // The result comes back through hidePrivacyLoading or error.
        activity.showLoading2();
        // Unlike PayConfirmListener, this needs a non-null patPrivacyInfo, because isChargeStatus
        // is read from it.
        activity.feeEditPresenter.saveFeeCheck(activity.studyEntity.getPntStudyUuid(),
                activity.studyEntity.getHospitalCode(), isChecked,
                patPrivacyInfo.isChargeStatus(), activity.studyEntity.getStudyTime());
    }
}
