/*
 * Handles the user-info response for UserInfoPresenter2.loadUserInfo. An OK response's data is
 * parsed into a UserInfoBean and passed to showLoginUser. Non-OK responses reach no view method,
 * and transport messages become view errors.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.user.UserInfoBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;

// Passes the user info fetched from the server to the view.
class UserInfoCallback2 extends EntityCallback<ResponseBody> {
    final UserInfoPresenter2 presenter;

    UserInfoCallback2(UserInfoPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean handleEntity(ResponseEntity responseEntity, Boolean flag) {
        if (UserSession.isOkResponse(responseEntity)) {
            this.presenter.view.showLoginUser(GsonHolder.gson.fromJson(responseEntity.getData(), UserInfoBean.class));
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String str) {
        this.presenter.view.error(str);
        return false;
    }
}
