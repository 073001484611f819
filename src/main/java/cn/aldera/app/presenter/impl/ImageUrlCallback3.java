/*
 * Turns the reply to ReportPresenter2.showSubmitStatus into a full image address for the view.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.base.AppConfig;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

/**
 * Builds the report image address by putting AppConfig.FILE_URL before the returned data and shows it
 * with the request type.
 */
class ImageUrlCallback3 extends EntityCallback<ResponseBody> {

    final ReportPresenter2 presenter;
    final int type;

    ImageUrlCallback3(ReportPresenter2 presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isOverridden) {
        if (UserSession.isOkResponse(entity)) {
            String s = entity.getData();
            String imageUrl = AppConfig.FILE_URL + s;
            // type is passed back unchanged, so the view can tell which request this address
            // answers.
            presenter.view.showSignature(imageUrl, type);
        }
        // A non-OK response shows nothing, and handleMessage ignores its message, so failures do
        // not reach the view from here.
        return false;
    }

    @Override
    protected boolean handleMessage(String msg) {
        return false;
    }
}
