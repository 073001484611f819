/*
 * Declares requests that take a QrCodeEntity or series identifiers: loading a series' image list
 * or icon, finding its localizer, listing and saving Pr data, and toggling a key image.
 */
package cn.aldera.image.callback;

import android.support.annotation.NonNull;

import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.model.SeriesEntity;

public interface QrCodeCallback {

    void loadImageList(QrCodeEntity qrCodeEntity,
                           @NonNull String hospitalCode, @NonNull String studyUuid, @NonNull String seriesId, @NonNull String seriesUuid);

    void loadSeriesIcon(QrCodeEntity qrCodeEntity, String iconKey,
                             String hospitalCode,
                             String studyUuid, String seriesUuid, String seriesId);

    void findLocalizer(SeriesEntity series, QrCodeEntity qrCodeEntity);

    void loadPrList(String seriesUuid, String hospitalCode, String seriesId);

    void toggleKeyImage(String seriesUuid, String hospitalCode, String seriesId, String studyUuid, String imageUuid);

    void savePr(String hospitalCode, String seriesId, String seriesUuid, String prName, String prJson);
}
