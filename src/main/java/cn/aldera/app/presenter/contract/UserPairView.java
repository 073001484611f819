package cn.aldera.app.presenter.contract;

import android.support.annotation.NonNull;

import cn.aldera.app.user.UserInfoBean;

public interface UserPairView {
    void hidePair(String first, String second);

    /**
     * Both strings must not be null. In hidePair they are not marked this way.
     */
    void showPair(@NonNull String first, @NonNull String second);

    void showPairMessage(String text);

    void showUser(@NonNull UserInfoBean userInfoBean);
}
