package cn.aldera.app.patient.view;

import cn.aldera.app.user.UserInfoBean;
import cn.aldera.view.ErrorCallback;

/**
 * Login result: either a user or an error text.
 */
public interface LoginView extends ErrorCallback {

    void showLoginUser(UserInfoBean user);

    void showLoginError(String error);
}
