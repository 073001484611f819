package cn.aldera.app.patient.view;

import android.content.Context;

import cn.aldera.app.user.UserInfoBean;
import cn.aldera.view.ErrorCallback;

/**
 * Shows the user password state and the result of binding a WeChat account.
 */
public interface UserPasswordView extends ErrorCallback {

    void showUserPassword(UserInfoBean userInfoBean, String password);

    Context getContext();


    void onWechatBound(String mobile, String token);

    void hidePassword();
}
