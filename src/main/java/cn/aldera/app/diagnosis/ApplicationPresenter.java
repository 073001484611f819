/*
 * Sends consultation requests for a study and loads the hospitals that can receive them, serving
 * as the StudyCallback for a hospital search view. Both calls are asynchronous. Each is enqueued
 * with the session token, and its result is handled by a callback object that is given this
 * presenter.
 */
package cn.aldera.app.diagnosis;

import com.google.gson.JsonObject;

import cn.aldera.app.report.callback.HospitalSearchView;
import cn.aldera.app.presenter.contract.view.StudyCallback;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * 会诊
 */
public class ApplicationPresenter implements StudyCallback {

    HospitalSearchView view;

    public ApplicationPresenter(HospitalSearchView view) {
        this.view = view;
    }

    //发起会诊
    @Override
    public void applyConsultation(String studyUuid, String receiver, String studyId, boolean urgent, String attach) {
        // All five arguments go into the JSON body, and studyUuid is also passed separately to the
        // API call.
        JsonObject json = new JsonObject();
        json.addProperty("studyUuid", studyUuid);
        json.addProperty("receiver", receiver);
        json.addProperty("studyId", studyId);
        json.addProperty("urgent", urgent);
        json.addProperty("attach", attach);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        // The token is read from UserSession when the request is built, not when it completes.
        Call<ResponseBody> call = ApiProvider.getDefaultApi().applyDiagnoseStudy(studyUuid, body, UserSession.getToken2());
        call.enqueue(new HospitalReloadCallback(this));
    }

    @Override
    public void loadReceivers(String senderHospitalCode) {
        // Loads the hospitals the sender may apply to; the result is handled by
        // HospitalListCallback, not returned here.
        Call<ResponseBody> call = ApiProvider.getDefaultApi().listHospitalReceivers(senderHospitalCode, UserSession.getToken2());
        call.enqueue(new HospitalListCallback(this));
    }
}
