/*
 * View callback for account screens: user info with a result string, WeChat login tokens, coded
 * errors, and its Context.
 */
package cn.aldera.app.patient.view;

import android.content.Context;

import cn.aldera.app.user.UserInfoBean;
import cn.aldera.view.ErrorCallback;

public interface AccountView extends ErrorCallback {

    void showUserInfo(UserInfoBean userInfoBean, String result);

    Context getContext();

    void onWechatLogin(String openId, String accessToken, String token);

    void showError(String code, String message);
}
