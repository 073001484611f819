package cn.aldera.image.callback;

import android.support.annotation.NonNull;

import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.model.SeriesEntity;

public interface QrCodeCallback {

    void notifyQrCodeReady(QrCodeEntity qrCodeEntity,
                           @NonNull String hospitalCode, @NonNull String pntStudyUuid, @NonNull String studyUid, @NonNull String seriesUid);

    void notifyQrCodeUpdated(QrCodeEntity qrCodeEntity, String hospitalCode,
                             String studyUid,
                             String pntStudyUuid, String studyUuid, String seriesUuid);

    void notifySeriesQrCode(SeriesEntity series, QrCodeEntity qrCodeEntity);

    void notifyStudyLoaded(String pntStudyUuid, String hospitalCode, String studyUuid);

    void notifyDicomDownloadStarted(String hospitalCode, String studyUid, String seriesUid, String seriesUuid, String pntStudyUuid);

    void savePr(String hospitalCode, String seriesId, String seriesUuid, String prName, String prJson);
}
