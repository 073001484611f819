/*
 * Answers ImageUrlPresenter.onDataLoaded by resolving the returned picture path to a URL and
 * showing it through the view's showImage.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.base.AppConfig;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;

/**
 * Builds the display URL from AppConfig.FILE_URL plus the returned path; failures are not shown.
 */
class ImageUrlCallback extends EntityCallback<ResponseBody> {
    final ImageUrlPresenter owner;

    ImageUrlCallback(ImageUrlPresenter p) {
        this.owner = p;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean ignored) {
        if (UserSession.isOkResponse(entity)) {
            // No separator is inserted, so the returned path must supply any slash that FILE_URL
            // lacks.
            String url = AppConfig.FILE_URL + entity.getData();
            owner.view.showImage(url);
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        return false;
    }
}
