/*
 * Handles a download URL response for PatientInfoPresenter. An OK result is parsed with the shared
 * GsonHolder.gson into a DownloadUrl, its icon is put after AppConfig.FILE_URL, and the result is
 * given to showStudyPair with the key it was requested for. A non-OK result shows nothing from
 * handleEntity. handleMessage forwards the message to view.error, unlike the callbacks that return
 * false silently.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.base.AppConfig;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.response.DownloadUrlResponse;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class IconDownloadCallback extends EntityCallback<ResponseBody> {
    final PatientInfoPresenter presenter;
    /**
     * Returned unchanged to the view so that it can match the icon URL to the item that asked for
     * it.
     */
    final String key;

    IconDownloadCallback(PatientInfoPresenter presenter, String key) {
        this.presenter = presenter;
        this.key = key;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isCache) {
        if (UserSession.isOkResponse(entity)) {
            DownloadUrlResponse.DownloadUrl downloadUrl = GsonHolder.gson.fromJson(entity.getData(), DownloadUrlResponse.DownloadUrl.class);
            String url = AppConfig.FILE_URL + downloadUrl.getIcon();
            presenter.view.showStudyPair(key, url);
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String msg) {
        presenter.view.error(msg);
        return false;
    }
}
