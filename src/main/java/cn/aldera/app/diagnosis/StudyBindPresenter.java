package cn.aldera.app.diagnosis;

import com.google.gson.JsonObject;

import cn.aldera.app.report.callback.ReportLoadingView;
import cn.aldera.app.presenter.contract.view.ResultCallback;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import h.C;
import h.K;
import h.N;

public class StudyBindPresenter implements ResultCallback {
    ReportLoadingView view;

    public StudyBindPresenter(ReportLoadingView view){
        this.view = view;
    }

    @Override
    public void onResult(String studyUuid,String studyId) {

        JsonObject object = new JsonObject();
        object.addProperty("studyUuid", studyUuid);
        object.addProperty("studyId",studyId);
        K body = K.a(C.b("application/json"), object.toString());
        k.b_2<N> call = ApiProvider.getDefaultApi().bindStudy(studyUuid, body,UserSession.getToken2());
        call.a(new ReportReloadCallback(this));
        // Tracked with the view. The result is handled by ReportReloadCallback.
        HttpCallManager.addCall(view,call);
    }
}
