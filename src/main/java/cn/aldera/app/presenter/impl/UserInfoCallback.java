/*
 * Parses the user-info response into a UserInfoBean and shows it. Non-OK responses show nothing,
 * while transport messages are shown as errors.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.user.UserInfoBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;

class UserInfoCallback extends EntityCallback<ResponseBody> {
    final UserInfoPresenter presenter;

    UserInfoCallback(UserInfoPresenter p) {
        this.presenter = p;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean ignored) {
        if (UserSession.isOkResponse(entity)) {
            // The data string is parsed as a single JSON object, not a list.
            UserInfoBean ub = GsonHolder.gson.fromJson(entity.getData(), UserInfoBean.class);
            presenter.view.showUserInfo(ub);
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        presenter.view.error(message);
        return false;
    }
}
