package cn.aldera.app.presenter.contract;

import android.support.annotation.NonNull;

import cn.aldera.app.user.UserInfoBean;

public interface VerifyView {
    /**
     * All string arguments are marked non-null. The order of the arguments is fixed and passed
     * through unchanged.
     */
    void saveCode(@NonNull String first, @NonNull String second, @NonNull String third);

    void submitCode(@NonNull String first, @NonNull String second, @NonNull String third);

    void updateVerifyUser(@NonNull UserInfoBean userInfoBean);

    /**
     * Both values must not be null.
     */
    void verifyCode(@NonNull String first, @NonNull String second);
}
