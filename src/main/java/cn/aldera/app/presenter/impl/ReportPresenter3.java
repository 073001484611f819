/*
 * Presenter behind a PacsReportView that sends report operations and report unlock requests as
 * JSON bodies. performReportOperation posts the action with the study identifiers and hands the
 * reply to PacsReportCallback, which shows the report and broadcasts its status. unlockReport
 * sends a quality result and lets UnlockReportCallback map the action to a new status. Both read
 * the session token from UserSession.getToken2().
 */
package cn.aldera.app.presenter.impl;

import android.support.annotation.Nullable;

import cn.aldera.app.patient.view.PacsReportView;
import cn.aldera.app.presenter.contract.DetailView;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class ReportPresenter3 implements DetailView {
    /**
     * Log tag shared with PacsReportCallback and UnlockReportCallback.
     */
    static final String TAG = "sa";
    PacsReportView view;

    public ReportPresenter3(PacsReportView view) {
        this.view = view;
    }

    @Override
    public void performReportOperation(String action, String studyUuid, String studyId, String hospitalCode, String modality, @Nullable String instanceUuid, String seriesUuid, int reportId) {
        LogUtils.debug(TAG, "operateReport :" + action);
        // Status stays an empty string except for "edit", where it becomes the report id as text.
        // For example, action "edit" with reportId 12 sends status "12", while any other action
        // sends "" and ignores reportId.
        String rStatus = "";
        if ("edit".equals(action)) {
            rStatus = String.valueOf(reportId);
        }
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("studyUuid", studyUuid);
        jsonBody.addProperty("studyId", studyId);
        jsonBody.addProperty("hospitalCode", hospitalCode);
        jsonBody.addProperty("modality", modality);
        // instanceUuid may be null.
        jsonBody.addProperty("instanceUuid", instanceUuid);
        jsonBody.addProperty("seriesUuid", seriesUuid);
        jsonBody.addProperty("status", rStatus);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonBody.toString());
        Call<ResponseBody> call = ApiProvider.getDefaultApi().performReportOperation(action, UserSession.getToken2(), requestBody);
        call.enqueue(new PacsReportCallback(this, studyId));
        HttpCallManager.addCall(view, call);
    }

    @Override
    public void unlockReport(int qualityResult, String seriesUuid, String studyId, String hospitalCode, String studyUuid, String action) {
        LogUtils.debug(TAG, "unlockReport");
        JsonObject jsonBody = new JsonObject();
        // qualityResult is sent twice: as the status field here and as the first argument of
        // unlockReportStatus.
        jsonBody.addProperty("status", qualityResult);
        jsonBody.addProperty("seriesUuid", seriesUuid);
        jsonBody.addProperty("studyId", studyId);
        jsonBody.addProperty("hospitalCode", hospitalCode);
        jsonBody.addProperty("studyUuid", studyUuid);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonBody.toString());
        // This call is not registered with HttpCallManager, unlike performReportOperation.
        ApiProvider.getDefaultApi().unlockReportStatus(qualityResult, UserSession.getToken2(), requestBody).enqueue(new UnlockReportCallback(this, action, studyId));
    }
}
