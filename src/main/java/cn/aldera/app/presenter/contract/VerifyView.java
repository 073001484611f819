package cn.aldera.app.presenter.contract;

import android.support.annotation.NonNull;

import cn.aldera.app.user.UserInfoBean;

public interface VerifyView {
    /**
     * All string arguments are marked non-null. The password is sent hashed, the verification
     * code as it is.
     */
    void resetPassword(@NonNull String mobile, @NonNull String password, @NonNull String verifyCode);

    void register(@NonNull String mobile, @NonNull String password, @NonNull String verifyCode);

    void updateVerifyUser(@NonNull UserInfoBean userInfoBean);

    /**
     * Both values must not be null.
     */
    void login(@NonNull String mobile, @NonNull String password);
}
