/*
 * Loads one study's image series from the server and checks the first cached DICOM file of each
 * series for a localizer image. loadImageSeries sends one image-list request per series, each with
 * an ImageListCallback that holds this loader. loadCachedImages either reads the local first-image
 * file or falls back to requestInstance. requestInstance's DownloadUrlCallback and downloadFile's
 * DicomFileCallback also get this loader and the series identifiers. The QR code picks the
 * credentials: stm first, then patient token, then the session token.
 */
package cn.aldera.image.download2;

import android.text.TextUtils;

import cn.aldera.base.AppConfig;
import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.dcmlib.DcmNative;
import cn.aldera.dcmlib.ImageTypeChecker;
import cn.aldera.dcmlib.bean.ImageInfoBean;
import cn.aldera.model.response.ImageListResponse;
import cn.aldera.okhttp.download.FileDownloader;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;
import cn.aldera.util.StorageUtils;
import cn.aldera.utils.event.LocationImageUpdate;

import okhttp3.ResponseBody;

import java.io.File;
import java.util.List;
import retrofit2.Call;

public class SeriesImageLoader {
    static final String TAG = "d";
    SeriesEntity series;
    private QrCodeEntity qrCode;

    public SeriesImageLoader(SeriesEntity series, QrCodeEntity qrCode) {
        this.series = series;
        this.qrCode = qrCode;
    }

    /**
     * Each image series bean gets its own list request. The callback receives the bean so later
     * steps know its series id and uuid.
     */
    public void loadImageSeries() {
        List<SeriesEntity.ImageSeriesBean> imageSeries = series.getImageSeries();
        // A null or empty list sends no requests.
        if (imageSeries != null && imageSeries.size() > 0) {
            for (SeriesEntity.ImageSeriesBean item : series.getImageSeries()) {
                String seriesUuid = item.getSeriesUuid();
                String url = "series/image/" + seriesUuid;
                String seriesId = item.getSeriesId();

                // The try is inside the loop, so an exception while building one series' call is
                // printed and the remaining series are still requested.
                try {
                    Call<ResponseBody> call;
                    // QR branches rewrite "series/image/x" to "patient/image/x"; only the stm
                    // branch omits the hospital code.
                    if (qrCode != null && !TextUtils.isEmpty(qrCode.getStm())) {
                        String replace = url.replace("series/image", "patient/image");
                        call = ApiProvider.getDefaultApi().downloadSeriesByStudy(replace, series.getStudyUuid(), seriesId, qrCode.getStm());

                    } else if (qrCode != null && !TextUtils.isEmpty(qrCode.getPntToken())) {
                        String replace = url.replace("series/image", "patient/image");
                        call = ApiProvider.getDefaultApi().downloadImageByUrl(replace, series.getHospitalCode(), series.getStudyUuid(), seriesId, qrCode.getPntToken());
                    } else {
                        call = ApiProvider.getDefaultApi().downloadImageByUrl(url, series.getHospitalCode(), series.getStudyUuid(), seriesId, UserSession.getToken2());

                    }

                    call.enqueue(new ImageListCallback(this, seriesUuid, item));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 若本地已存在第一张影像的dcm文件，直接从本地加载并判断是否为定位图，
     * 否则向服务端请求该影像实例。
     */
    final void loadCachedImages(String seriesUuid, List<ImageListResponse.ImageListEntity> imageList, SeriesEntity.ImageSeriesBean item, SeriesEntity series) {
        // Does nothing for a null or empty image list, or when item or series is null.
        if (imageList != null && imageList.size() != 0) {
            if (item != null && series != null) {
                // Only the first image of the list is checked.
                ImageListResponse.ImageListEntity firstImage = imageList.get(0);
                String rawKey = firstImage.getRawKey();
                // With seriesUuid "s1" and rawKey "r9" the path is imageDir + "s1" + separator +
                // "r9.dcm".
                String path = StorageUtils.imageDir + seriesUuid + File.separator + rawKey + ".dcm";
                File dcmFile = new File(path);
                if (!dcmFile.exists()) {
                    // The instance request uses the first image's uuid and rawKey.
                    requestInstance(seriesUuid, firstImage.getImageUuid(), rawKey, series, item);
                } else {
                    // 检查缓存图是否为定位图
                    DcmNative dcmNative = new DcmNative();
                    // If the file cannot be loaded, no request or event follows.
                    if (dcmNative.loadFile(path)) {
                        ImageInfoBean imageInfo2 = dcmNative.getImageInfo2();
                        // Native resources are released after the info has been read and before
                        // the localizer check.
                        dcmNative.release2();
                        if (ImageTypeChecker.isLocalizer(imageInfo2)) {
                            // The event carries the study, series and hospital identifiers plus
                            // the rawKey of the cached file.
                            LocationImageUpdate locationImageUpdate = new LocationImageUpdate(series.getPntStudyUuid(), item.getSeriesId(), item.getSeriesUuid(),series.getHospitalCode(), series.getStudyUuid());
                            locationImageUpdate.setRawKey(rawKey);
                            org.greenrobot.eventbus.EventBus.getDefault().post(locationImageUpdate);
                        }
                    }
                }
            }
        }
    }

    /**
     * 以类型参数"1,2"向服务端请求影像实例信息
     */
    void requestInstance(String seriesUuid, String imageUuid, String rawKey, SeriesEntity study, SeriesEntity.ImageSeriesBean imageSeries) {
        // The path uses imageUuid, while rawKey travels as a separate argument.
        String imageInstanceApi = "image/instance/" + imageUuid;
        Call<ResponseBody> call = null;
        // The stm branch calls downloadRawSeries; both token branches call
        // downloadRawSeriesByToken. The type string "1,2" is the same in all three.
        if (qrCode != null && !TextUtils.isEmpty(qrCode.getStm())) {
            call = ApiProvider.getDefaultApi().downloadRawSeries(imageInstanceApi, study.getHospitalCode(), "1,2", study.getStudyUuid(), imageSeries.getSeriesUuid(), rawKey, imageSeries.getSeriesId(), qrCode.getStm());

        } else if (qrCode != null && !TextUtils.isEmpty(qrCode.getPntToken())) {
            call = ApiProvider.getDefaultApi().downloadRawSeriesByToken(imageInstanceApi, study.getHospitalCode(), "1,2", study.getStudyUuid(), imageSeries.getSeriesUuid(), rawKey, imageSeries.getSeriesId(), qrCode.getPntToken());
        } else {
            call = ApiProvider.getDefaultApi().downloadRawSeriesByToken(imageInstanceApi, study.getHospitalCode(), "1,2", study.getStudyUuid(), imageSeries.getSeriesUuid(), rawKey, imageSeries.getSeriesId(), UserSession.getToken2());
        }

        // The reply callback keeps the series uuid, rawKey, study and image series for the
        // download step.
        call.enqueue(new DownloadUrlCallback(this, seriesUuid, rawKey, study, imageSeries));
    }

    /**
     * Downloads the dicom file from AppConfig.FILE_URL followed by dicomPath, starting at offset 0.
     */
    final void downloadFile(String seriesUuid, final String dicomPath, final String rawKey, SeriesEntity study, SeriesEntity.ImageSeriesBean imageSeries) {
        String dicomDownLoadUrl = AppConfig.FILE_URL + dicomPath;
        FileDownloader fileDownloader = new FileDownloader(null);
        // The callback gets this loader and the same identifiers that reached requestInstance.
        fileDownloader.download(dicomDownLoadUrl, 0L).enqueue(new DicomFileCallback(this, seriesUuid, rawKey, study, imageSeries));
    }
}
