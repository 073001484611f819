package cn.aldera.app.presenter.contract;

import android.support.annotation.NonNull;

import cn.aldera.app.user.UserInfoBean;

public interface UserPairView {
    void loginWithWechat(String code, String ignore);

    /**
     * Both strings must not be null. In loginWithWechat they are not marked this way.
     */
    void loginWithPassword(@NonNull String mobile, @NonNull String passWord);

    void loginWithToken(String token);

    void saveLoggedInUser(@NonNull UserInfoBean userInfoBean);
}
