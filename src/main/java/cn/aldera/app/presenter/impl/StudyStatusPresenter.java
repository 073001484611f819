/*
 * Reports a study's status to the server as one JSON body and passes the outcome to an
 * ErrorHintSink through SubmitStatusCallback.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.presenter.contract.PatientRecordView;
import cn.aldera.app.patient.view.ErrorHintSink;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import com.google.gson.JsonObject;
import okhttp3.RequestBody;
import okhttp3.MediaType;

public class StudyStatusPresenter implements PatientRecordView {
    ErrorHintSink view;

    public StudyStatusPresenter(ErrorHintSink view) {
        this.view = view;
    }

    /**
     * Sends the study status as a JSON body.
     */
    @Override
    public void submitReportStatus(String studyUuid, String studyId, String hospitalCode, String modality,
                                   String studyStatus, String seriesInstanceUID, String instanceUID) {
        // Three keys differ from their parameter names: studyStatus is sent as status,
        // seriesInstanceUID as seriesUuid and instanceUID as instanceUuid.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("studyUuid", studyUuid);
        jsonObject.addProperty("studyId", studyId);
        jsonObject.addProperty("hospitalCode", hospitalCode);
        jsonObject.addProperty("modality", modality);
        jsonObject.addProperty("status", studyStatus);
        jsonObject.addProperty("seriesUuid", seriesInstanceUID);
        jsonObject.addProperty("instanceUuid", instanceUID);
        // The body is sent as application/json with the session token, and this call is not
        // registered with HttpCallManager.
        ApiProvider.getDefaultApi().returnReportOperation(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()), UserSession.getToken2())
                .enqueue(new SubmitStatusCallback(this));
    }
}
