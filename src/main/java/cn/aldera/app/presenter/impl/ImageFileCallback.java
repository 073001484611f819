/*
 * Handles the picture lookup started by ImageUrlPresenter.onDataError. On an OK response it puts
 * AppConfig.FILE_URL in front of the returned path and passes the full URL to the view's
 * showImageError. Non-OK responses and messages show nothing.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.base.AppConfig;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;

class ImageFileCallback extends EntityCallback<ResponseBody> {
    final ImageUrlPresenter owner;

    ImageFileCallback(ImageUrlPresenter p) {
        this.owner = p;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean ignored) {
        if (UserSession.isOkResponse(entity)) {
            // No separator is inserted: data "a/b.jpg" becomes FILE_URL followed directly by
            // "a/b.jpg".
            String url = AppConfig.FILE_URL + entity.getData();
            owner.view.showImageError(url);
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        return false;
    }
}
