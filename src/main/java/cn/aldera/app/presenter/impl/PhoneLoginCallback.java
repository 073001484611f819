/*
 * Handles the user-info reply to LoginPresenter.loginWithToken. An OK response is parsed into a
 * UserInfoBean and stamped with the token used for the request. The returned authorities are set
 * and persisted, and the user goes to the account view with an empty second argument. A non-OK
 * response shows the entity's message as an error, and handleMessage shows its message the same
 * way.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class PhoneLoginCallback extends EntityCallback<ResponseBody> {

    final LoginPresenter presenter;
    final String token;

    PhoneLoginCallback(LoginPresenter presenter, String token) {
        this.presenter = presenter;
        this.token = token;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isOverridden) {
        if (UserSession.isOkResponse(entity)) {
            String data = entity.getData();
            UserInfoBean userInfo = GsonHolder.gson.fromJson(data, UserInfoBean.class);
            userInfo.setToken(token);
            ApiAuthority.setApiAuthority(userInfo.getAuthorizeFuncs());
            ApiAuthority.saveToLocal();
            presenter.view.showUserInfo(userInfo, "");
        } else {
            presenter.view.error(entity.getMessage());
        }

        return false;
    }

    @Override
    protected boolean handleMessage(String msg) {
        presenter.view.error(msg);
        return false;
    }
}
