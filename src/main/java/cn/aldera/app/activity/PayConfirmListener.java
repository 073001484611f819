package cn.aldera.app.activity;

import cn.aldera.app.view.PatInfoDialog;
import cn.aldera.model.entity.PatPrivacyInfo;

/**
 * Saves the phone and ID card entered in the privacy dialog. Existing privacy info is updated
 * together with its fee; without it the info is added.
 */
class PayConfirmListener implements PatInfoDialog.PatInfoListener {
    final PatientInfoActivity activity;
    final PatPrivacyInfo patPrivacyInfo;

    /**
     * patPrivacyInfo may be null. Whether the save adds or updates is fixed here, when the
     * listener is built.
     */
    PayConfirmListener(PatientInfoActivity activity, PatPrivacyInfo patPrivacyInfo) {
        this.activity = activity;
        this.patPrivacyInfo = patPrivacyInfo;
    }

    @Override
    public void onCancel() {
        activity.privacyInfoDialog.dismiss();
    }

    @Override
    public void onSave(String phoneNumber, String idCardNumber) {
        // The privacy dialog closes before the request starts, on both the add path and the update
        // path.
        activity.privacyInfoDialog.dismiss();
        // The result comes back through showPrivacyLoading or error.
        activity.showLoading2();
        // The fee is only known from existing privacy info, so a first save goes through
        // addPrivacy without a fee.
        if (patPrivacyInfo != null) {
            activity.feeEditPresenter.updatePrivacy(activity.studyEntity.getPntStudyUuid(),
                    phoneNumber, idCardNumber, patPrivacyInfo.getFee(),
                    activity.studyEntity.getHospitalCode(), activity.studyEntity.getStudyTime());
        } else {
            activity.feeEditPresenter.addPrivacy(activity.studyEntity.getPntStudyUuid(),
                    phoneNumber, idCardNumber, activity.studyEntity.getHospitalCode(),
                    activity.studyEntity.getStudyTime());
        }
    }
}
