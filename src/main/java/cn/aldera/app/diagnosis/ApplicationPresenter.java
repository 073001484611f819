package cn.aldera.app.diagnosis;

import com.google.gson.JsonObject;

import cn.aldera.app.patient.view.diagnosis.ConsultationView;
import cn.aldera.app.presenter.contract.view.StudyCallback;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import h.C;
import h.K;
import h.N;
import k.b_2;

/**
 * 会诊
 */
public class ApplicationPresenter implements StudyCallback {

    /**
     * Held for the presenter's whole life; the callbacks built below receive this presenter, not
     * the view.
     */
    ConsultationView view;

    public ApplicationPresenter(ConsultationView view) {
        this.view = view;
    }

    //发起会诊
    @Override
    public void uploadFile(String studyUuid, String name, String filePath, boolean expedited, String modality) {
        JsonObject json = new JsonObject();
        json.addProperty("studyUuid", studyUuid);
        json.addProperty("receiver", name);
        json.addProperty("studyId", filePath);
        json.addProperty("urgent", expedited);
        json.addProperty("attach", modality);
        // The JSON text is sent as the request body with an application/json media type.
        K body = K.a(C.b("application/json"), json.toString());
        // The study id goes both in the path argument and inside the body; the second token from
        // the session is attached.
        b_2<N> call = ApiProvider.getDefaultApi().postConsultation(studyUuid, body, UserSession.getToken2());
        // The request is started here and not registered for cancellation, unlike the series load
        // in StudyReportPresenter.
        call.a(new HospitalReloadCallback(this));
    }

    @Override
    public void showMessage(String studyUuid) {
        // Loads the consultation for the given study; the result is handled by
        // HospitalListCallback, not returned here.
        b_2<N> call = ApiProvider.getDefaultApi().loadConsultation(studyUuid, UserSession.getToken2());
        call.a(new HospitalListCallback(this));
    }
}
