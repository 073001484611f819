package cn.aldera.app.patient.view;

import android.content.Context;

import cn.aldera.app.user.UserInfoBean;
import cn.aldera.view.ErrorCallback;

/**
 * Shows the user password state and the result of a password change.
 */
public interface UserPasswordView extends ErrorCallback {

    void showUserPassword(UserInfoBean userInfoBean, String password);

    Context getContext();


    void showPasswordResult(String message, String telephone);

    void hidePassword();
}
