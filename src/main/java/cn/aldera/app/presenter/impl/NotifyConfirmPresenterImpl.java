/*
 * Fires a notification-confirm request with the session token. Unlike the view-bound presenters,
 * it has no view and does not register the call anywhere.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class NotifyConfirmPresenterImpl {
    public void notifyConfirm() {
        Call<ResponseBody> call = ApiProvider.getDefaultApi().confirmNotify(UserSession.getToken2());
        call.enqueue(new NotifyConfirmCallback(this));
    }

}
