/*
 * On click, shows a progress indicator and checks the report-audit API permission. With the
 * permission, the report presenter loads the current series' study by study UUID, study id and
 * hospital code; without it, a not-authorized error is shown.
 */
package cn.aldera.app.fragment.diagnosis;

import android.view.View;

import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.ApiAuthorityConstant;

import com.example.administrator.ctcareapp.R;

class ResultAuditClickListener implements View.OnClickListener {
    final DiagnosisWriteReportResultFragment fragment;

    ResultAuditClickListener(DiagnosisWriteReportResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Progress is shown before the permission check, so the denied branch also starts with
        // progress showing.
        fragment.showProgress(null);
            if (ApiAuthority.getSecondApiPermission(ApiAuthorityConstant.CD_DIAGNOSIS_RPT_AUDIT_ALIAS)) {
                fragment.mReportPresenter.loadDiagnoseStudy(fragment.mSeriesEntity.getStudyUuid(), fragment.mSeriesEntity.getStudyId(), fragment.mSeriesEntity.getHospitalCode());
            } else {
                fragment.error(fragment.getString(R.string.this_feature_is_not_authorized));
            }
    }
}
