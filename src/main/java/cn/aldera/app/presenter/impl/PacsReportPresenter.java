/*
 * Requests the report series for one series and lets PacsReportCallback2 show its first report on
 * the PacsDetailView; the call is registered with HttpCallManager under that view.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.patient.view.PacsDetailView;
import cn.aldera.app.presenter.contract.WarningView;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.storage.UserSession;
import retrofit2.Call;
import okhttp3.ResponseBody;

public class PacsReportPresenter implements WarningView {
    /**
     * Package-private so PacsReportCallback2 can reach the view when the reply arrives.
     */
    PacsDetailView view;

    public PacsReportPresenter(PacsDetailView view) {
        this.view=view;
    }

    @Override
    public void loadReports(String seriesUuid, String hospitalCode, String studyUuid) {
        Call<ResponseBody>  iRequest = ApiProvider.getDefaultApi().listReportSeries(
                seriesUuid, UserSession.getToken2(), hospitalCode, 1);

        iRequest.enqueue(new PacsReportCallback2(PacsReportPresenter.this));
        HttpCallManager.addCall(this.view, iRequest);
    }


}
