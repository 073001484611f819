/*
 * Presenter that requests the server's version list with the fixed argument "2", lets
 * UpdateAppCallback deliver the result to the VersionView, and registers the call with
 * HttpCallManager under that view.
 */
package cn.aldera.app.presenter.impl;

import android.content.Context;

import cn.aldera.app.patient.view.VersionView;
import cn.aldera.app.presenter.contract.DataRefreshView;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class UpdateAppPresenter implements DataRefreshView {
    /**
     * Taken from LoginPresenter's class name, so any log under this tag reads as LoginPresenter.
     */
    private String TAG = LoginPresenter.class.getSimpleName();

    VersionView view;
    private Context context;

    public UpdateAppPresenter(VersionView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 请求版本更新信息
     */
    @Override
    public void checkForUpdate() {

        // Called without a token, unlike the study search.
        Call<ResponseBody> call = ApiProvider.getDefaultApi().listVersions("2");
        UpdateAppCallback callback = new UpdateAppCallback(this);
        call.enqueue(callback);
        HttpCallManager.addCall(view, call);
    }


}
