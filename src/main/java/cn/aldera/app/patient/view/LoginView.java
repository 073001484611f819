package cn.aldera.app.patient.view;

import cn.aldera.app.user.UserInfoBean;
import cn.aldera.view.ErrorCallback;

/**
 * The loaded user info, and the URL of the user's avatar.
 */
public interface LoginView extends ErrorCallback {

    void showLoginUser(UserInfoBean user);

    void showAvatar(String url);
}
