package cn.aldera.app.patient.view;

import cn.aldera.app.user.UserInfoBean;
import cn.aldera.view.ErrorCallback;

/**
 * Told when the account is saved, when the user has logged in, and when the main screen should
 * open.
 */
public interface ProfileView extends ErrorCallback {

    void onLoggedIn(UserInfoBean user, String mobile);

    void onAccountSaved(String message);

    void openMain();
}
