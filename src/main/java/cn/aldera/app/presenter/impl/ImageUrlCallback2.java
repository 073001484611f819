package cn.aldera.app.presenter.impl;

import cn.aldera.base.AppConfig;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;

// Passes the full image URL to the view.
class ImageUrlCallback2 extends EntityCallback<ResponseBody> {
    final UserInfoPresenter2 presenter;

    ImageUrlCallback2(UserInfoPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean handleEntity(ResponseEntity responseEntity, Boolean flag) {
        if (UserSession.isOkResponse(responseEntity)) {
            // The returned data is a path appended to AppConfig.FILE_URL, then delivered via
            // showAvatar.
            this.presenter.view.showAvatar(AppConfig.FILE_URL + responseEntity.getData());
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String str) {
        this.presenter.view.error(str);
        return false;
    }
}
