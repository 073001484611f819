/*
 * Tells the server that a study has been received: studyUuid goes both as the first API argument
 * and in the JSON body with studyId. The call is enqueued with ReportReloadCallback, which calls
 * showLoading on the view when the result is OK, and it is registered with HttpCallManager against
 * that view.
 */
package cn.aldera.app.diagnosis;

import com.google.gson.JsonObject;

import cn.aldera.app.report.callback.ReportLoadingView;
import cn.aldera.app.presenter.contract.view.ResultCallback;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class StudyBindPresenter implements ResultCallback {
    /**
     * Package-visible because ReportReloadCallback reads it through this presenter.
     */
    ReportLoadingView view;

    public StudyBindPresenter(ReportLoadingView view){
        this.view = view;
    }

    @Override
    public void receiveStudy(String studyUuid,String studyId) {

        JsonObject object = new JsonObject();
        object.addProperty("studyUuid", studyUuid);
        object.addProperty("studyId",studyId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Call<ResponseBody> call = ApiProvider.getDefaultApi().receiveDiagnoseStudy(studyUuid, body,UserSession.getToken2());
        call.enqueue(new ReportReloadCallback(this));
        // Registering ties the call to the view.
        HttpCallManager.addCall(view,call);
    }
}
