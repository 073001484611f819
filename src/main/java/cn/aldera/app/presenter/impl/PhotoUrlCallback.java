package cn.aldera.app.presenter.impl;

import cn.aldera.base.AppConfig;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;

/**
 * Turns a returned file path into a full URL by putting AppConfig.FILE_URL in front, and passes the
 * list position back to the view.
 */
class PhotoUrlCallback extends EntityCallback<ResponseBody> {
    final ImagePhotoPresenter presenter;
    final int position;

    PhotoUrlCallback(ImagePhotoPresenter p, int pos) {
        this.presenter = p;
        this.position = pos;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean ignored) {
        if (UserSession.isOkResponse(entity)) {
            String url = AppConfig.FILE_URL + entity.getData();
            presenter.view.showLoadedPath(url, this.position);
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        presenter.view.error(message);
        return false;
    }
}
