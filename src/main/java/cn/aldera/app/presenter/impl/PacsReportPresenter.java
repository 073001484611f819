package cn.aldera.app.presenter.impl;

import cn.aldera.app.patient.view.PacsDetailView;
import cn.aldera.app.presenter.contract.WarningView;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.storage.UserSession;
import retrofit2.Call;
import okhttp3.ResponseBody;

/**
 * Requests PACS reports for one study and shows the first one.
 */
public class PacsReportPresenter implements WarningView {
    PacsDetailView view;

    public PacsReportPresenter(PacsDetailView view) {
        this.view=view;
    }

    @Override
    public void showWarning(String hospitalCode, String studyUuid, String studyDate) {
        Call<ResponseBody>  iRequest = ApiProvider.getDefaultApi().listReportSeries(
                hospitalCode, UserSession.getToken2(), studyUuid, 1);

        iRequest.enqueue(new PacsReportCallback2(PacsReportPresenter.this));
        HttpCallManager.addCall(this.view, iRequest);
    }


}
