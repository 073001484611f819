/*
 * Drives login for the password view. Password login, WeChat binding and token login each build a
 * request, enqueue it with its own callback and register the call with HttpCallManager under the
 * view. Each callback receives this presenter along with the account, mobile or token that started
 * the request. saveLoggedInUser stores a user and updates the view.
 */
package cn.aldera.app.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.aldera.app.patient.view.UserPasswordView;
import cn.aldera.app.presenter.contract.PatientCredentialView;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.UserLoginModel;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class LoginPresenterImpl implements PatientCredentialView {

    UserPasswordView loginView;
    private String tag = LoginPresenter.class.getSimpleName();
    private Context context;

    public LoginPresenterImpl(UserPasswordView loginView, Context context) {
        this.loginView = loginView;
        this.context = context;

    }

    @Override
    public void login(@NonNull String account, @NonNull String password) {
        // The body is the JSON of a UserLoginModel built from the account, a null second field,
        // the password and the device id, which is read through the stored context.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"), new UserLoginModel(account, null,
                        password, UserSession.getDeviceId(context)).toJsonString());
        Call<ResponseBody> call = ApiProvider.getDefaultApi().login(requestBody);
        call.enqueue(new UserInfoCallback4(this, account));
        HttpCallManager.addCall(loginView, call);
    }

    @Override
    public void saveLoggedInUser(
            @NonNull UserInfoBean userInfo) {
        LogUtils.debug(tag, "UserEntity UserEntity" + userInfo);
        // User info is saved before UserShared.login receives it, and the password field is hidden
        // only after both steps.
        UserShared.saveUserInfo(loginView.getContext(), userInfo);
        UserShared.login(loginView.getContext(), userInfo);
        loginView.hidePassword();
    }


    @Override
    public void bindWechat(String mobile, String verifyCode, String accessToken, String openId) {
        // The API takes accessToken and openId before verifyCode, which is not the order of this
        // method's parameters; keep the arguments matched when editing.
        Call<ResponseBody> call =
                ApiProvider.getDefaultApi().bindWechat(mobile, accessToken, openId, verifyCode);
        call.enqueue(new WxBindCallback(this, mobile));
        HttpCallManager.addCall(loginView, call);
    }

    @Override
    public void loginWithToken(String token) {
        // Any stored API authority is cleared first. The token is then sent with an empty JSON
        // object as the body.
        ApiAuthority.clearApiAuthority();
        Call<ResponseBody> call =
                ApiProvider.getDefaultApi().authenticateUser(
                        RequestBody.create(MediaType.parse("application/json"), "{}"), token);
        call.enqueue(new AccountLoginCallback(this, token));
        HttpCallManager.addCall(loginView, call);
    }

}
