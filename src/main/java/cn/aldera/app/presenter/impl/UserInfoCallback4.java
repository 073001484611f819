/*
 * Handles a user-info reply for LoginPresenterImpl. An OK response is parsed into a UserInfoBean
 * and shown along with the request token, which is passed separately. A non-OK response or a
 * message is shown as an error.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.user.UserInfoBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class UserInfoCallback4 extends EntityCallback<ResponseBody> {

    final LoginPresenterImpl presenter;
    final String token;

    UserInfoCallback4(LoginPresenterImpl presenter, String token) {
        this.presenter = presenter;
        this.token = token;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isOverridden) {
        if (UserSession.isOkResponse(entity)) {
            String data = entity.getData();
            // No authorities are stored and the bean's token is not set; the token reaches the
            // view only as the second argument.
            UserInfoBean userInfo = GsonHolder.gson.fromJson(data, UserInfoBean.class);

            presenter.loginView.showUserPassword(userInfo, token);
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
