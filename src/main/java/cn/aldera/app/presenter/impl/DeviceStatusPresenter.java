/*
 * Requests the device status from the default API with the token from UserSession.getToken2() and
 * hands the reply to EmptyCallback2, whose handlers leave the EmptyView untouched.
 */
package cn.aldera.app.presenter.impl;

import android.support.annotation.NonNull;

import cn.aldera.app.patient.view.EmptyView;
import cn.aldera.app.presenter.contract.RefreshView;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;
import retrofit2.Call;
import okhttp3.ResponseBody;

public class DeviceStatusPresenter implements RefreshView {
    private final EmptyView view;

    public DeviceStatusPresenter(@NonNull EmptyView view) {
        this.view = view;
    }

    @Override
    public void requestDeviceStatus() {
        Call<ResponseBody> result = ApiProvider.getDefaultApi().getDeviceStatus(UserSession.getToken2());
        // The call is enqueued, so this method returns before any reply arrives.
        result.enqueue(new EmptyCallback2(this));
    }
}
