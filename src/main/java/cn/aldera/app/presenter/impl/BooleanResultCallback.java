/*
 * Reports the result of a user update to the image view. An OK response whose data reads "true",
 * ignoring case and surrounding spaces, shows loaded as true, and any other data shows false.
 * Non-OK responses and transport messages are shown as errors.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;

class BooleanResultCallback extends EntityCallback<ResponseBody> {
    final ImagePhotoPresenter presenter;

    BooleanResultCallback(ImagePhotoPresenter p) {
        presenter = p;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean ignored) {
        if (UserSession.isOkResponse(entity)) {
            String changed = entity.getData();
            // For example, data " TRUE " gives showLoaded(true), while "false" or "1" gives
            // showLoaded(false).
            if (changed.trim().equalsIgnoreCase("true")) {
                presenter.view.showLoaded(true);
            } else {
                presenter.view.showLoaded(false);
            }
        } else {
            presenter.view.error(entity.getMessage());
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        presenter.view.error(message);
        return false;
    }
}
