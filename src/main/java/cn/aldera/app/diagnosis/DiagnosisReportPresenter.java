package cn.aldera.app.diagnosis;

import com.google.gson.JsonObject;

import cn.aldera.app.report.callback.DiagnosisReportView;
import cn.aldera.app.presenter.contract.view.UploadCallback;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import h.C;
import h.K;
import h.N;

public class DiagnosisReportPresenter implements UploadCallback {
    DiagnosisReportView view;

    public DiagnosisReportPresenter(DiagnosisReportView view) {
        this.view = view;
    }

    @Override
    public void onFailure(String seriesUuid, String studyId, String hospitalCode,String studyUuid,String lockScene) {
        LogUtils.debug("DiagnosisReportOperateP", "lockScene :" + lockScene);
        JsonObject object = new JsonObject();
        object.addProperty("hospitalCode", hospitalCode);
        object.addProperty("studyId", studyId);
        object.addProperty("studyUuid", studyUuid);
        object.addProperty("seriesUuid", seriesUuid);

        K body = K.a(C.b("application/json"), object.toString());
        k.b_2<N> call = ApiProvider.getDefaultApi().updateLockState(body,UserSession.getToken2());
        call.a(new LockStateCallback(this,lockScene, studyId));
    }

    @Override
    public void onDetail(String studyUuid, String studyId, String hospitalCode) {
        postReportAction("start",studyUuid,studyId,hospitalCode,null,null,0,null);
    }

    @Override
    public void onRecord(String studyUuid, String studyId, String hospitalCode, String seriesUuid, String instanceUuid) {
        postReportAction("audit",studyUuid,studyId,hospitalCode,seriesUuid,instanceUuid,1,null);
    }

    @Override
    public void onBatch(String studyUuid, String studyId, String hospitalCode, String seriesUuid, String instanceUuid, String imageUrl) {
        postReportAction("edit",studyUuid,studyId,hospitalCode,seriesUuid,instanceUuid,3,imageUrl);
    }

    @Override
    public void onStatus(String studyUuid, String studyId) {
        JsonObject object = new JsonObject();
        object.addProperty("studyUuid", studyUuid);
        object.addProperty("studyId", studyId);
        K body = K.a(C.b("application/json"), object.toString());
        k.b_2<N> call = ApiProvider.getDefaultApi().queryStudyStatus(studyUuid,body,UserSession.getToken2());
        call.a(new LockCheckCallback(this));
        HttpCallManager.addCall(view, call);
    }

    /**
     * action is sent both as the call argument and inside the body. operation and content stay on
     * the client and go only to the callback.
     */
    private void postReportAction(String action, String studyUuid, String studyId, String hospitalCode, String seriesUuid, String instanceUuid, int operation, String content){
        JsonObject object = new JsonObject();
        object.addProperty("action", action);
        object.addProperty("studyUuid", studyUuid);
        object.addProperty("studyId", studyId);
        object.addProperty("hospitalCode", hospitalCode);
        object.addProperty("seriesUuid", seriesUuid);
        object.addProperty("instanceUuid", instanceUuid);
        K body = K.a(C.b("application/json"), object.toString());
        k.b_2<N> call = ApiProvider.getDefaultApi().sendReportAction(action,body,UserSession.getToken2());
        call.a(new ReportFetchCallback(this,operation,content));
        HttpCallManager.addCall(view, call);
    }
}
