package cn.aldera.app.presenter.contract;

import android.support.annotation.NonNull;

import cn.aldera.app.user.UserInfoBean;

public interface PatientCredentialView {
    void showCredentialTip(String text);

    /**
     * The credential strings and the user bean must not be null.
     */
    void showCredentials(@NonNull String first, @NonNull String second);

    void showPatient(String first, String second, String third, String fourth);

    void showUserInfo(@NonNull UserInfoBean userInfoBean);
}
