/*
 * Contract with a single call that changes a password, given the mobile, old and new passwords.
 */
package cn.aldera.app.presenter.contract;

import android.support.annotation.NonNull;

public interface InfoView {
    void changePassword(@NonNull String mobile, @NonNull String oldPwd, @NonNull String pwd);
}
