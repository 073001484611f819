/*
 * Contract to load user info and to save a user's auditing status.
 */
package cn.aldera.app.presenter.contract;

import android.support.annotation.NonNull;

import cn.aldera.app.user.UserInfoBean;

public interface UserView {
    void loadUserInfo();

    void saveAuditingStatus(@NonNull UserInfoBean userInfoBean);
}
