/*
 * Lists, saves and deletes follow-up visits for a study. Listing and deleting go through
 * ApiProvider with the session token and are registered with HttpCallManager under the view.
 * Saving builds a JSON body by hand and posts it with a fresh OkHttpClient on a new thread, so
 * that request is not registered. Replies go to VisitInfoCallback, LoggingCallRunnable and
 * EmptyCallback respectively.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.presenter.contract.StudyQueryView;
import cn.aldera.app.patient.view.ReportVisiteView;
import cn.aldera.base.AppConfig;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class StudyPresenter implements StudyQueryView {

  ReportVisiteView view;

  public StudyPresenter(ReportVisiteView view) {
    super();
    this.view = view;
  }

  @Override
  public void loadFollowUpVisits(String hospitalCode, String studyId, String studyUuid, String reportSeriesUuid) {
    String token = UserSession.getToken2();
    Call<ResponseBody> call =
        ApiProvider.getDefaultApi().listFollowUpVisits(hospitalCode, studyId, studyUuid, reportSeriesUuid, token);
    call.enqueue(new VisitInfoCallback(this));
    HttpCallManager.addCall(view, call);
  }

  @Override
  public void saveFollowUpVisit(String hospitalCode, String studyId, String studyUuid,
      String reportSeriesUuid, String studyDate, String modality, String visitsRemark) {
    String token = UserSession.getToken2();
    JSONObject json = new JSONObject();
    // Each put sits in its own try, so a JSONException on one key still lets the remaining keys be
    // added.
    try {
      json.put("hospitalCode", hospitalCode);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    try {
      json.put("studyId", studyId);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    try {
      json.put("hospitalCode", hospitalCode);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    try {
      json.put("studyUuid", studyUuid);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    try {
      json.put("reportSeriesUuid", reportSeriesUuid);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    try {
      json.put("studyDate", studyDate);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    try {
      json.put("modality", modality);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    try {
      json.put("visitsRemark", visitsRemark);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }

    String visitsUrl = AppConfig.API_URL + "rpt/fuv/visits";
    // The token travels as a query parameter, while every other field goes in the JSON body.
    String url = visitsUrl + "?token=" + token;
    // the token is kept out of the log
    LogUtils.debug("excute------------", "----------------fdsfdsfdsfds----Response------" + visitsUrl
        + json.toString());
    // A new client is built on every save instead of coming from ApiProvider.
    OkHttpClient client = new OkHttpClient().newBuilder().build();
    MediaType JSON = MediaType.parse("application/json");
    RequestBody body = RequestBody.create(JSON, json.toString());
    Request.Builder builder = new Request.Builder();
    builder.url(url);
    builder.method("POST", body);
    builder.header("Content-Type", "application/json");
    Request request = builder.build();
    // The request is handed to LoggingCallRunnable on its own thread and never added to
    // HttpCallManager, so closing the view does not cancel it through that manager.
    new Thread(new LoggingCallRunnable(this, client, request)).start();
  }

  @Override
  public void deleteFollowUpVisit(String hospitalCode, String studyId, String studyUuid, String reportSeriesUuid,
      String visitId) {
    String token = UserSession.getToken2();
    // visitId is passed in two argument positions, and reportSeriesUuid is not sent on this call.
    Call<ResponseBody> call =
        ApiProvider.getDefaultApi().deleteFollowUpVisit(visitId, hospitalCode, studyId, studyUuid, visitId, token);
    // Nothing in this method reloads the visit list after the delete; any refresh depends on the
    // reply handling.
    call.enqueue(new EmptyCallback(this));
    HttpCallManager.addCall(view, call);
  }
}
