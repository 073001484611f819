/*
 * Handles the multi-issue action on the report result screen. With the multi-issue API permission
 * it shows progress and has the image presenter issue the diagnosis for the current study by UUID
 * and id.
 */
package cn.aldera.app.fragment.diagnosis;

import android.view.View;

import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.ApiAuthorityConstant;

import com.example.administrator.ctcareapp.R;

class ResultMultiIssueClickListener implements View.OnClickListener {
    final DiagnosisWriteReportResultFragment fragment;

    ResultMultiIssueClickListener(DiagnosisWriteReportResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ApiAuthority.getSecondApiPermission(ApiAuthorityConstant.CD_DIAGNOSIS_STUDIES_MULTI_ISSUE_ALIAS)) {
            fragment.showProgress("");
            fragment.mImagePresenter.issueDiagnosis(fragment.mSeriesEntity.getStudyUuid(), fragment.mSeriesEntity.getStudyId());
        } else {
            // When permission is denied, the action button gets the positive rounded background
            // before the error is shown.
            fragment.mActionButton.setBackgroundResource(R.drawable.bg_rounded_corners_positive);
            fragment.error(fragment.getString(R.string.this_feature_is_not_authorized));
        }
    }
}
