/*
 * Handles the download-URL response that FilmPresenter.showQrCodeDetail requests. An OK response's
 * data is parsed into a DownloadUrl and shown together with fileName, which holds that request's
 * stream name.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.response.DownloadUrlResponse;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;

// Handles download-URL responses for a film instance.
class DownloadFilmCallback extends EntityCallback<ResponseBody> {
    final FilmPresenter presenter;
    final String fileName;

    DownloadFilmCallback(FilmPresenter presenter, String fileName) {
        this.presenter = presenter;
        this.fileName = fileName;
    }

    @Override
    protected boolean handleEntity(ResponseEntity responseEntity, Boolean flag) {
        // Non-OK responses reach no view method; only transport messages become view errors.
        if (UserSession.isOkResponse(responseEntity)) {
            DownloadUrlResponse.DownloadUrl downloadUrl = GsonHolder.gson.fromJson(responseEntity.getData(), DownloadUrlResponse.DownloadUrl.class);
            this.presenter.view.showDownloadUrl(downloadUrl, this.fileName);
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String str) {
        this.presenter.view.error(str);
        return false;
    }
}
