/*
 * Handles the reply to an image-list request for one series. On an OK response the data string is
 * parsed with Gson into image entities, which go to the view with the series and study uuids;
 * otherwise the view gets an empty list. Request errors come through logError and are shown as a
 * failed image list.
 */
package cn.aldera.image.download2;

import android.support.annotation.Nullable;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.response.ImageListResponse;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

import java.lang.reflect.Type;
import java.util.ArrayList;

class ImageListCallback2 extends EntityCallback<ResponseBody> {

    final ImagePresenter presenter;
    final String seriesUuid;
    final String studyUuid;

    ImageListCallback2(ImagePresenter presenter, String seriesUuid, String studyUuid) {
        this.presenter = presenter;
        this.seriesUuid = seriesUuid;
        this.studyUuid = studyUuid;
    }

    @Override
    protected boolean handleEntity(@Nullable ResponseEntity entity, Boolean hasError) {
        // Starts empty so the view is called even when the response is not OK. Gson returns null
        // for a null or empty data string, so the view can also receive null.
        ArrayList<ImageListResponse.ImageListEntity> data = new ArrayList<>();

        if (UserSession.isOkResponse(entity)) {
            // The TypeToken keeps the generic element type, so Gson builds ImageListEntity objects
            // rather than plain maps.
            Type type = new ImageListType(this).getType();
            data = GsonHolder.gson.fromJson(entity.getData(), type);
        }

        this.presenter.view.showImageList(data, this.seriesUuid, this.studyUuid);
        return false;
    }

    @Override
    public void logError(String code, String message) {
        // On a request error the view is told that the image list failed.
        presenter.view.showImageListFailed(studyUuid, this.seriesUuid);
    }

    @Override
    protected boolean handleMessage(String message) {
        return false;
    }

}
