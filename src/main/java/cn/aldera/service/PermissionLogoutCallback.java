/*
 * Dialog action for a forced logout: clears the stored login through UserShared, then opens the
 * login screen by implicit action and category.
 */
package cn.aldera.service;

import android.content.Intent;

import cn.aldera.app.user.UserShared;
import cn.aldera.callback.ActionListener;

class PermissionLogoutCallback implements ActionListener {

    final PermissionService service;

    PermissionLogoutCallback(PermissionService service) {
        this.service = service;
    }

    @Override
    public void onAction() {
        UserShared.logout(service.context);
        Intent loginIntent = new Intent("LoginAction");
        loginIntent.addCategory("LoginState");
        // The service is not an activity, so starting one from it needs a new task.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(loginIntent);
    }

}
