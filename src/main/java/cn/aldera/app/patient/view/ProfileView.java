package cn.aldera.app.patient.view;

import cn.aldera.app.user.UserInfoBean;
import cn.aldera.view.ErrorCallback;

/**
 * Shows or hides the profile; on error only the avatar is passed.
 */
public interface ProfileView extends ErrorCallback {

    void showProfile(UserInfoBean userInfoBean, String avatar);

    void showProfileError(String avatar);

    void hideProfile();
}
