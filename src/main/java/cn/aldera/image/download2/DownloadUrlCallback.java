/*
 * Handles the reply to a download-URL request: on an OK response it parses the data into a
 * DownloadUrl and passes its DICOM URL, with the stored series context, to owner.downloadFile.
 */
package cn.aldera.image.download2;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.response.DownloadUrlResponse;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class DownloadUrlCallback extends EntityCallback<ResponseBody> {

    final SeriesEntity series;
    /**
     * rawKey is not read here; it is forwarded unchanged to downloadFile.
     */
    final String seriesUuid, rawKey;
    final SeriesEntity.ImageSeriesBean imageSeries;
    final SeriesImageLoader owner;

    DownloadUrlCallback(SeriesImageLoader owner, String seriesUuid, String rawKey,
                        SeriesEntity series,
                        SeriesEntity.ImageSeriesBean imageSeries) {
        this.owner = owner;
        this.seriesUuid = seriesUuid;
        this.rawKey = rawKey;
        this.series = series;
        this.imageSeries = imageSeries;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean hasError) {
        if (UserSession.isOkResponse(entity)) {
            DownloadUrlResponse.DownloadUrl downloadUrl = GsonHolder.gson.fromJson(
                    entity.getData(), DownloadUrlResponse.DownloadUrl.class);
            // A non-OK response or a null parse result ends quietly: downloadFile is not called
            // and nothing is logged.
            if (downloadUrl != null) {
                String dicomUrl = downloadUrl.getDicom();
                LogUtils.debug(SeriesImageLoader.TAG, "dicomUrl :" + dicomUrl);
                owner.downloadFile(seriesUuid, dicomUrl,
                        rawKey, series, imageSeries);
            }
        }
        // Returns false on every path, including the one that starts the download.
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        return false;
    }
}
