/*
 * Drives the account login screen. Password, WeChat-code and token logins each build a request
 * through ApiProvider's default API. Each enqueues the request with a callback that reports to
 * this presenter's view, and registers the call with HttpCallManager under that view. Password and
 * token logins clear the stored API authorities before sending, so authorities from a previous
 * login do not remain while the reply is pending. saveLoggedInUser stores a user once the view
 * hands it back.
 */
package cn.aldera.app.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import cn.aldera.app.presenter.contract.UserPairView;
import cn.aldera.app.patient.view.AccountView;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.app.util.Md5Util;
import cn.aldera.model.entity.UserLoginModel;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class LoginPresenter implements UserPairView {

    String tag = LoginPresenter.class.getSimpleName();

    AccountView view;
    private Context context;

    public LoginPresenter(AccountView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loginWithPassword(@NonNull final String mobile, @NonNull final String passWord) {
        ApiAuthority.clearApiAuthority();
        // The password is sent as its MD5 digest together with the device id; the third field is
        // left null.
        UserLoginModel p = new UserLoginModel(mobile, Md5Util.md5(passWord), null, UserSession.getDeviceId(context));

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), p.toJsonString());

        Call<ResponseBody> call = ApiProvider.getDefaultApi().login(body);
        call.enqueue(new LoginResultCallback(this, mobile));
        HttpCallManager.addCall(view, call);
    }

    @Override
    public void loginWithWechat(String code, String ignore) {
        Call<ResponseBody> call = ApiProvider.getDefaultApi().bindWechatStatus(code);
        call.enqueue(new WechatLoginCallback(this));
        HttpCallManager.addCall(view, call);
    }

    @Override
    public void saveLoggedInUser(@NonNull UserInfoBean content) {
        Log.d(tag, "save: content+++++++++++++++" + content);
        // User info is saved before the login is recorded. Both calls use the view's context
        // rather than the one given to the constructor.
        UserShared.saveUserInfo(view.getContext(), content);
        UserShared.login(view.getContext(), content);
    }

    @Override
    public void loginWithToken(String token) {
        ApiAuthority.clearApiAuthority();
        Call<ResponseBody> call = ApiProvider.getDefaultApi().getUserInfo(token);
        call.enqueue(new PhoneLoginCallback(this, token));
        HttpCallManager.addCall(view, call);
    }
}
