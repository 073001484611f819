package cn.aldera.app.presenter.contract;

import android.support.annotation.NonNull;

import cn.aldera.app.user.UserInfoBean;

public interface UserSessionView {
    /**
     * Manages how the session is shown, and restores a user that must not be null.
     */
    void clearSession();

    void hideSession();

    void restoreUser(@NonNull UserInfoBean userInfoBean);

    void showSessionMessage(String text);
}
