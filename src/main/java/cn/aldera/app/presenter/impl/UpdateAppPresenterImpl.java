/*
 * Starts a version-list request and sends the reply to UpdateAppCallback2, which updates the
 * stored view.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.patient.view.UpdateAppView;
import cn.aldera.app.presenter.contract.ReadyView;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class UpdateAppPresenterImpl implements ReadyView {

    private String tag = UpdateAppPresenterImpl.class.getSimpleName();
    UpdateAppView updateView;

    public UpdateAppPresenterImpl(UpdateAppView updateView) {
        this.updateView = updateView;
    }

    @Override
    public void checkForUpdate() {
        Call<ResponseBody> call = ApiProvider.getDefaultApi().listVersions("2");
        call.enqueue(new UpdateAppCallback2(this));
        // The call is registered with HttpCallManager under the update view.
        HttpCallManager.addCall(updateView, call);
    }

}
