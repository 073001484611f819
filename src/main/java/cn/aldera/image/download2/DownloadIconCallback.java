package cn.aldera.image.download2;

import cn.aldera.base.AppConfig;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.response.DownloadUrlResponse;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

/**
 * Builds the icon URL from AppConfig.FILE_URL and the icon path returned by the server, then passes
 * it to the view along with the image uuid.
 */
class DownloadIconCallback extends EntityCallback<ResponseBody> {

    final ImagePresenter presenter;
    final String uuid;

    DownloadIconCallback(ImagePresenter presenter, String uuid) {
        this.presenter = presenter;
        this.uuid = uuid;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean hasError) {
        if (UserSession.isOkResponse(entity)) {
            // No null check: if the data parses to null, getIcon throws.
            DownloadUrlResponse.DownloadUrl iconUrl = GsonHolder.gson.fromJson(entity.getData(), DownloadUrlResponse.DownloadUrl.class);
            String iconDownLoadUrl = AppConfig.FILE_URL + iconUrl.getIcon();
            this.presenter.view.showSeriesIcon(uuid, iconDownLoadUrl);
        }

        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        // Server messages are shown to the view as errors.
        this.presenter.view.error(message);
        return false;
    }
}
