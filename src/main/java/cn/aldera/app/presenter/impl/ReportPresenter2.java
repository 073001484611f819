/*
 * Sends report actions for a ProgressView. showSubmitResult posts the report as JSON and lets
 * SubmitReportCallback react. showSubmitStatus fetches the picture address for a study through
 * ImageUrlCallback3. Each request carries the session token and is registered with HttpCallManager
 * under the view.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.presenter.contract.SubmitResultView;
import cn.aldera.app.patient.view.ProgressView;
import cn.aldera.model.entity.SubmitReportBean;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class ReportPresenter2 implements SubmitResultView {

    static final String TAG = "dc";

    ProgressView view;

    public ReportPresenter2(ProgressView view) {
        this.view = view;
    }


    @Override
    public void showSubmitResult(SubmitReportBean reportBean, int type, int category) {
        String tk = UserSession.getToken2();
        // The token is written into the bean before it is serialised, so it travels both in the
        // JSON body and as the request's separate token argument.
        reportBean.setToken(tk);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), reportBean.toJsonString());

        Call<ResponseBody> call = ApiProvider.getDefaultApi().saveReportOperation(UserSession.getToken2(), body);
        call.enqueue(new SubmitReportCallback(this, type, category, reportBean));
        HttpCallManager.addCall(view, call);
    }

    @Override
    public void showSubmitStatus(String studyId, int type) {
        Call<ResponseBody> call = ApiProvider.getDefaultApi().getUserPicture(studyId, UserSession.getToken2());
        call.enqueue(new ImageUrlCallback3(this, type));
        HttpCallManager.addCall(view, call);
    }
}
