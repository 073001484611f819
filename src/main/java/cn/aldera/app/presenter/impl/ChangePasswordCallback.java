/*
 * Reports the result of a password change. On an OK reply the view gets success, the mobile and
 * password this callback was built with, and the server message. Otherwise the server or transport
 * message is shown as an error.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class ChangePasswordCallback extends EntityCallback<ResponseBody> {
    final ChangePasswordPresenterImpl owner;
    final String mobile;
    final String password;

    ChangePasswordCallback(ChangePasswordPresenterImpl owner, String mobile, String password) {
        this.owner = owner;
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    protected boolean handleEntity(ResponseEntity response, Boolean authError) {
        if (UserSession.isOkResponse(response)) {
            // The password here is the one the presenter passed in, which is the plain new
            // password rather than its hash.
            owner.view.showShareResult(true, mobile, password, response.getMessage());
        } else {
            owner.view.error(response.getMessage());
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String msg) {
        owner.view.error(msg);
        return false;
    }
}
