/*
 * Contract for signing in by token or by account and password, for binding WeChat with a mobile
 * and verify code, and for storing the logged-in user.
 */
package cn.aldera.app.presenter.contract;

import android.support.annotation.NonNull;

import cn.aldera.app.user.UserInfoBean;

public interface PatientCredentialView {
    void loginWithToken(String token);

    void login(@NonNull String account, @NonNull String password);

    void bindWechat(String mobile, String verifyCode, String accessToken, String openId);

    void saveLoggedInUser(@NonNull UserInfoBean userInfoBean);
}
