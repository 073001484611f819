/*
 * Sends a password change for a mobile number. The old and new passwords are each MD5-hashed into
 * a JSON body, which is posted with the session token. ChangePasswordCallback handles the reply.
 */
package cn.aldera.app.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.aldera.app.patient.view.ShareResultView;
import cn.aldera.app.presenter.contract.InfoView;
import cn.aldera.app.util.Md5Util;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class ChangePasswordPresenterImpl implements InfoView {
    private Context context;
    ShareResultView view;

    public ChangePasswordPresenterImpl(Context context, ShareResultView view) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void changePassword(@NonNull String mobile, @NonNull String oldPwd, @NonNull String pwd) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        // Only the hashes go into the request. The plain new password is kept only for the
        // callback, which hands it to the view on success.
        jsonObject.addProperty("oldpwd", Md5Util.md5(oldPwd));
        jsonObject.addProperty("pwd", Md5Util.md5(pwd));
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<ResponseBody> call =
                ApiProvider.getDefaultApi().changePassword(UserSession.getToken2(), requestBody);
        call.enqueue(new ChangePasswordCallback(this, mobile, pwd));
        // The call is registered with HttpCallManager under the view, as the other view-bound
        // presenters do.
        HttpCallManager.addCall(view, call);
    }

}
