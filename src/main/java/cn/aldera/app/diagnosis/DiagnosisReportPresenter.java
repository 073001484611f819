/*
 * Sends report lock, report action and diagnosis issue requests for a study, and hands each
 * response to a callback that reads the view field of this presenter. Each method builds a JSON
 * body from its string arguments, adds the session token from UserSession.getToken2() and enqueues
 * the Retrofit call asynchronously. startReport, auditReport and editReport all go through
 * postReportAction and differ only in the action string, the operation code (0, 1 or 3) and
 * whether lockScene is carried along. issueDiagnosis and postReportAction register their call with
 * HttpCallManager against the view.
 */
package cn.aldera.app.diagnosis;

import com.google.gson.JsonObject;

import cn.aldera.app.report.callback.DiagnosisReportView;
import cn.aldera.app.presenter.contract.view.UploadCallback;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class DiagnosisReportPresenter implements UploadCallback {
    /**
     * Package-visible so that LockStateCallback, LockCheckCallback and ReportFetchCallback can
     * reach the view through the presenter they hold.
     */
    DiagnosisReportView view;

    public DiagnosisReportPresenter(DiagnosisReportView view) {
        this.view = view;
    }

    @Override
    public void unlockReport(String seriesUuid, String studyId, String hospitalCode,String studyUuid,String lockScene) {
        LogUtils.debug("DiagnosisReportOperateP", "lockScene :" + lockScene);
        JsonObject object = new JsonObject();
        // lockScene is not put in the body; it only travels to LockStateCallback, which uses it to
        // pick the status event.
        object.addProperty("hospitalCode", hospitalCode);
        object.addProperty("studyId", studyId);
        object.addProperty("studyUuid", studyUuid);
        object.addProperty("seriesUuid", seriesUuid);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Call<ResponseBody> call = ApiProvider.getDefaultApi().unlockReport(body,UserSession.getToken2());
        // On success, LockStateCallback maps lockScene to a status, posts the status event for
        // studyId and calls showReviewResult.
        call.enqueue(new LockStateCallback(this,lockScene, studyId));
    }

    @Override
    public void startReport(String studyUuid, String studyId, String hospitalCode) {
        postReportAction("start",studyUuid,studyId,hospitalCode,null,null,0,null);
    }

    @Override
    public void auditReport(String studyUuid, String studyId, String hospitalCode, String seriesUuid, String instanceUuid) {
        // Operation 1 reaches ReportFetchCallback and then showReport unchanged, so the view can
        // tell an audit from a start (0) or an edit (3).
        postReportAction("audit",studyUuid,studyId,hospitalCode,seriesUuid,instanceUuid,1,null);
    }

    @Override
    public void editReport(String studyUuid, String studyId, String hospitalCode, String seriesUuid, String instanceUuid, String lockScene) {
        // lockScene is passed in the content slot; it is not sent to the server and comes back to
        // the view through showReport.
        postReportAction("edit",studyUuid,studyId,hospitalCode,seriesUuid,instanceUuid,3,lockScene);
    }

    @Override
    public void issueDiagnosis(String studyUuid, String studyId) {
        JsonObject object = new JsonObject();
        object.addProperty("studyUuid", studyUuid);
        object.addProperty("studyId", studyId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Call<ResponseBody> call = ApiProvider.getDefaultApi().issueStudyDiagnosis(studyUuid,body,UserSession.getToken2());
        // LockCheckCallback only hides progress on success, so the view never receives a report
        // body from this call.
        call.enqueue(new LockCheckCallback(this));
        HttpCallManager.addCall(view, call);
    }

    /**
     * operation and content never enter the request; ReportFetchCallback keeps them and passes
     * them back with the parsed report.
     */
    private void postReportAction(String action, String studyUuid, String studyId, String hospitalCode, String seriesUuid, String instanceUuid, int operation, String content){
        JsonObject object = new JsonObject();
        object.addProperty("action", action);
        object.addProperty("studyUuid", studyUuid);
        object.addProperty("studyId", studyId);
        object.addProperty("hospitalCode", hospitalCode);
        object.addProperty("seriesUuid", seriesUuid);
        object.addProperty("instanceUuid", instanceUuid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // The same action string is sent twice, as the first API argument and as the "action"
        // field of the body.
        Call<ResponseBody> call = ApiProvider.getDefaultApi().performDiagnoseReportAction(action,body,UserSession.getToken2());
        call.enqueue(new ReportFetchCallback(this,operation,content));
        HttpCallManager.addCall(view, call);
    }
}
