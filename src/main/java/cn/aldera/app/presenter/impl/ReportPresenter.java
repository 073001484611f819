/*
 * Loads a report for display and resolves code queries for list rows. Each request goes through
 * ApiProvider and is registered with HttpCallManager under the view. The report path and
 * credential depend on the scanned code: an stm value comes first, then a patient token, and
 * otherwise the session token is used.
 */
package cn.aldera.app.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.aldera.app.presenter.contract.QrCodeView;
import cn.aldera.app.patient.view.ReportView;
import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class ReportPresenter implements QrCodeView {

  ReportView view;

  public ReportPresenter(ReportView view, Context context) {
    super();
    this.view = view;
  }

  /**
   * 查询显示报告
   *
   */
  @Override
  public void showQrCode(QrCodeEntity qrcode, String reg, String reportUuid) {
    String path = "series/report/" + reportUuid;
    Call<ResponseBody> call;
    // For example, reportUuid "abc" gives "series/report/abc", and with an stm or patient token it
    // becomes "patient/report/abc"; a null qrcode always takes the session-token branch.
    if (qrcode != null && !TextUtils.isEmpty(qrcode.getStm())) {
      path = path.replace("series/report", "patient/report");
      call = ApiProvider.getDefaultApi().downloadSeriesStm(path, reg, qrcode.getStm());
    } else if (qrcode != null && !TextUtils.isEmpty(qrcode.getPntToken())) {
      path = path.replace("series/report", "patient/report");
      call = ApiProvider.getDefaultApi().downloadSeriesWithToken(path, reg, qrcode.getPntToken());
    } else {
      call = ApiProvider.getDefaultApi().downloadSeriesWithToken(path, reg, UserSession.getToken2());
    }
    call.enqueue(new ReportCallback(this));
    HttpCallManager.addCall(view, call);
  }

  @Override
  public void showQrCodeItem(String q, int position) {
    Call<ResponseBody> call = ApiProvider.getDefaultApi()
                                          .queryByCode(q, UserSession.getToken2());
    call.enqueue(new PositionCallback(this, position));
    HttpCallManager.addCall(view, call);
  }

}
