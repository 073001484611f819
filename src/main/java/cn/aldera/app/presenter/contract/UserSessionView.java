/*
 * Contract for the signed-in user's session: restoring user info, calling the service hotline, and
 * resolving the avatar URL from a photo key.
 */
package cn.aldera.app.presenter.contract;

import android.support.annotation.NonNull;

import cn.aldera.app.user.UserInfoBean;

public interface UserSessionView {
    /**
     * Fetches the current user's info.
     */
    void loadUserInfo();

    void callServiceHotline();

    void restoreUser(@NonNull UserInfoBean userInfoBean);

    void loadAvatarUrl(String photoKey);
}
