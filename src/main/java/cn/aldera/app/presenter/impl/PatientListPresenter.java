/*
 * Builds a paged study search from a Search filter and sends it with the session token, twenty
 * rows per page. PatientListCallback delivers the results to the SeriesView. If the hospital code
 * is empty or real-name authentication has not passed, the session's hospital code replaces it.
 * When that code is the default, the begin date is reset to three years ago. Both dates are
 * widened to whole days before sending.
 */
package cn.aldera.app.presenter.impl;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.aldera.app.user.UserShared;
import cn.aldera.app.view.SeriesView;
import cn.aldera.common2.log.DateUtils;
import cn.aldera.common2.log.GsonUtils;
import cn.aldera.model.entity.Search;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class PatientListPresenter extends BaseListPresenter {

  private Activity activity;

  public PatientListPresenter(SeriesView view, Activity activity) {
    super(view);
    this.activity = activity;
  }

  @Override
  public void search(@NonNull Integer categoryId, @NonNull Integer pageNo, @NonNull String keyword,
      @NonNull Search s, String beginTime, String endTime, Boolean refresh) {

    // 院区编号
    String organization = s.getHospitalCode();
    // 开单日期，取开始时间（拼接上 00:00:00）
    String hospitalBeginDate = s.getBeginDate();
    // 结束时间：拼接上23:59:59
    String endDate = s.getEndDate();
    // 用户没有填院区或者身份认证没有通过 需要使用默认院区
    if (TextUtils.isEmpty(organization) || (!UserShared.isRealNameAuthenticationPassed(activity))) {
      organization = UserSession.getHospitalCode(activity);
      // 默认院区时重设开始日期
      if (UserSession.DEFAULT_HOSPITAL_CODE.equals(organization)) {
        hospitalBeginDate = DateUtils.formatThreeYearsAgo("yyyy/MM/dd");
      }
    }
    // The begin date may be the reset one here, so user-entered and reset dates go through the
    // same start-of-day formatting.
    String startDate = DateUtils.toStartOfDayString(hospitalBeginDate);
    endDate = DateUtils.toEndOfDayString(endDate);
    // 科室编号，多个科室用英文，分开
    String patSection = GsonUtils.joinWithComma(s.getPatSection());
    // 院区权限编号，多个权限用英文，分开
    String authWards = GsonUtils.joinWithComma(s.getAuthWards());
    int reportStatus = s.getReportStatus(); // 报告状态
    int pacsStatus = s.getPacsStatus(); // PACS状态
    Call<ResponseBody> call =
        ApiProvider
            .getDefaultApi()
            .listStudies(organization, s.getPatNo(), s.getStudyNo(), s.getPatName(), s.getClinicId(),
                s.getClinicSource(), s.getModality(), UserSession.getToken2(), startDate, endDate,
                pageNo, 20, patSection, null, authWards, reportStatus, pacsStatus, null);
    // This call is not registered with HttpCallManager, unlike the calls in ReportPresenter and
    // CodeQueryPresenter.
    call.enqueue(new PatientListCallback(this, refresh));
  }
}
