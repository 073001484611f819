/*
 * Receives the loaded user info bean, plus the inherited error callbacks.
 */
package cn.aldera.app.patient.view;

import cn.aldera.app.user.UserInfoBean;
import cn.aldera.view.ErrorCallback;

public interface UserInfoView extends ErrorCallback {

    void showUserInfo(UserInfoBean userInfoBean);
}
