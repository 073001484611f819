/*
 * Handles an image-list reply for one series and always passes the result to
 * owner.loadCachedImages, together with the series uuid, the ImageSeriesBean and the owner's
 * series.
 */
package cn.aldera.image.download2;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.response.ImageListResponse;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

import java.util.List;

class ImageListCallback extends EntityCallback<ResponseBody> {

    final String seriesUuid;
    final SeriesEntity.ImageSeriesBean imageSeries;
    final SeriesImageLoader owner;

    ImageListCallback(SeriesImageLoader owner, String seriesUuid, SeriesEntity.ImageSeriesBean imageSeries) {
        this.owner = owner;
        this.seriesUuid = seriesUuid;
        this.imageSeries = imageSeries;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean hasError) {
        // Stays null unless the response is OK, so on failure loadCachedImages is still called,
        // with a null list.
        List<ImageListResponse.ImageListEntity> imageList = null;
        if (UserSession.isOkResponse(entity)) {
            imageList = GsonUtils.fromJsonToList(entity.getData(), ImageListResponse.ImageListEntity.class);
        }
        // owner.series is read when the reply arrives, not when this callback was created.
        owner.loadCachedImages(seriesUuid, imageList, imageSeries, owner.series);
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        return false;
    }
}
