/*
 * Parses an ok report reply into a ReportResponse.ReportEntity and shows it through the report
 * view. Error messages go to view.error.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.response.ReportResponse;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class ReportCallback extends EntityCallback<ResponseBody> {
  final ReportPresenter presenter;

  ReportCallback(ReportPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  protected boolean handleEntity(ResponseEntity response, Boolean inxs) {
    // A non-ok response shows nothing and raises no error, so the view is not called at all.
    if (UserSession.isOkResponse(response)) {
      ReportResponse.ReportEntity entity =
          GsonHolder.gson.fromJson(response.getData(), ReportResponse.ReportEntity.class);
      presenter.view.showReport(entity);
    }
    return false;
  }

  @Override
  protected boolean handleMessage(String message) {
    presenter.view.error(message);
    return false;
  }
}
