/*
 * Callback for a screen that lists history, shows QR codes for a series, and hides its loading
 * indicator.
 */
package cn.aldera.app.patient.view;

import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.view.ErrorCallback;

import java.util.List;

public interface ApplicationView extends ErrorCallback {

    //展示历史记录列表
    void showHistory(List list);

    void showQrCode(SeriesEntity seriesEntity, QrCodeEntity qrCodeEntity);

    void hideLoading();

    /**
     * Repeats ErrorCallback's error method as an explicit override with the same signature.
     */
    @Override
    void error(String errorMessage);

    void showQrCodeDetail(SeriesEntity seriesEntity, QrCodeEntity qrCodeEntity, int currentPage, boolean b);
}
