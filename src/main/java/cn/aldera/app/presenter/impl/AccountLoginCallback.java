/*
 * Handles the user-info reply for a LoginPresenterImpl request. On an OK response it parses the
 * data into a UserInfoBean, attaches the token given at construction, sets and persists the
 * returned authority list and passes the user to the login view. A non-OK response shows the
 * entity's message as an error, and handleMessage shows its message the same way.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class AccountLoginCallback extends EntityCallback<ResponseBody> {

    final LoginPresenterImpl presenter;
    final String token;

    AccountLoginCallback(LoginPresenterImpl presenter, String token) {
        this.presenter = presenter;
        this.token = token;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isOverridden) {
        if (UserSession.isOkResponse(entity)) {
            String data = entity.getData();
            UserInfoBean userInfo = GsonHolder.gson.fromJson(data, UserInfoBean.class);
            // The bean carries the token this callback was built with, so the view gets it already
            // set and receives an empty string as the second argument.
            userInfo.setToken(token);
            //存储权限数据
            ApiAuthority.setApiAuthority(userInfo.getAuthorizeFuncs());
            ApiAuthority.saveToLocal();
            presenter.loginView.showUserPassword(userInfo, "");
        } else {
            presenter.loginView.error(entity.getMessage());
        }

        return false;
    }

    @Override
    protected boolean handleMessage(String msg) {
        presenter.loginView.error(msg);

        return false;
    }
}
