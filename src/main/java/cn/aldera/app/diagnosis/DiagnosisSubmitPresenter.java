/*
 * Saves diagnosis reports and fetches signature images for a ProgressView, with callbacks that
 * read its view field. showSubmitted stamps the session token on the report bean and then chooses
 * the endpoint by position: positions 0 and 1 go to saveDiagnoseReport with SaveReportCallback,
 * and any other position goes to saveReportEdit with SubmitReportCallback, which also keeps the
 * action code. loadSignatureUrl fetches the picture for a key, and ReportImageCallback turns it
 * into a full URL for the given position.
 */
package cn.aldera.app.diagnosis;

import cn.aldera.app.patient.view.ProgressView;
import cn.aldera.app.presenter.contract.view.DiagnosisCallback;
import cn.aldera.model.entity.DiagnosisSubmitReportBean;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class DiagnosisSubmitPresenter implements DiagnosisCallback {
    ProgressView view;

    public DiagnosisSubmitPresenter(ProgressView view) {
        this.view = view;
    }

    /**
     * The action is handed to SubmitReportCallback, which maps it to the status posted after a
     * successful save.
     */
    private void submitReport(DiagnosisSubmitReportBean reportBean, int position, int action){
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), reportBean.toJsonString());
        Call<ResponseBody> call = ApiProvider.getDefaultApi().saveReportEdit(UserSession.getToken2(),body);
        call.enqueue(new SubmitReportCallback(this, position, action, reportBean));
    }

    private void updateReport(DiagnosisSubmitReportBean reportBean, int position, int action){
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), reportBean.toJsonString());
        Call<ResponseBody> call = ApiProvider.getDefaultApi().saveDiagnoseReport(UserSession.getToken2(),body);
        call.enqueue(new SaveReportCallback(this, position, reportBean));
    }

    @Override
    public void showSubmitted(DiagnosisSubmitReportBean reportBean, int position, int action) {
        // The token is set before either branch calls toJsonString, so both request bodies are
        // built from the updated bean.
        reportBean.setToken(UserSession.getToken2());
        // For example, position 1 uses saveDiagnoseReport, while position 2 or a negative position
        // falls to saveReportEdit.
        if (position == 0 || position == 1) {
            updateReport(reportBean, position, action);
        } else {
            submitReport(reportBean, position, action);
        }
    }

    @Override
    public void loadSignatureUrl(String reportKey, int position) {
        Call<ResponseBody> call = ApiProvider.getDefaultApi().getUserPicture(reportKey,UserSession.getToken2());
        call.enqueue(new ReportImageCallback(this, position));
        // Registering the call with HttpCallManager ties it to the view.
        HttpCallManager.addCall(view, call);
    }
}
