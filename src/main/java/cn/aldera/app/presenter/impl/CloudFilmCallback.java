/*
 * Handles the reply to a QR-code scan. A successful reply is parsed into a SeriesEntity, and its
 * token is stored on the QR code. The study is saved to history unless this is an automatic
 * refresh, and then the series is shown. A reply that carries a sub-code selects a detail state or
 * an error message; any other reply shows the server message.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.SafeEntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class CloudFilmCallback extends SafeEntityCallback<ResponseBody> {
    final QrCodePresenter2 owner;
    final QrCodeEntity qrCode;
    final boolean autoRefresh;

    CloudFilmCallback(QrCodePresenter2 owner, QrCodeEntity qrCode, boolean autoRefresh) {
        this.owner = owner;
        this.qrCode = qrCode;
        this.autoRefresh = autoRefresh;
    }

    @Override
    public void logError(final String code, final String msg) {
        // The same code as in handleEntity maps to detail state 4 here too, so both paths give the
        // same result.
        if ("200022".equals(code)) {
            owner.view.showQrCodeDetail(null, qrCode, 4, autoRefresh);
        } else {
            owner.view.error(msg);
        }
    }

    @Override
    protected boolean handleEntity(ResponseEntity response, Boolean authError) {
        if (UserSession.isOkResponse(response)) {
            SeriesEntity series = GsonHolder.gson.fromJson(response.getData(), SeriesEntity.class);
            // The token is set on the QR code before saveStudyHistory and showQrCode receive it.
            qrCode.setPntToken(series.getToken());
            LogUtils.debug("CloudFilmPresenterImpl", "result:" + series);
            if (!autoRefresh) {
                owner.saveStudyHistory(series, qrCode);
            }
            owner.view.showQrCode(series, qrCode);
        } else if (UserSession.isSuccessWithSubCode(response)) {
            // Sub-codes are matched with contains, and the first match wins. A sub-code that holds
            // both 200022 and 200012 therefore selects state 4.
            if (response.getSubCode().contains("200022")) {
                owner.view.showQrCodeDetail(null, qrCode, 4, autoRefresh);
            } else if (response.getSubCode().contains("200012")) {
                owner.view.showQrCodeDetail(null, qrCode, 6, autoRefresh);
            } else if (response.getSubCode().contains("200023")) {
                owner.view.error("验证码错误，请重新扫码验证。");
            } else {
                owner.view.error(response.getMessage());
            }
        } else {
            owner.view.error(response.getMessage());
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String msg) {
        return false;
    }

}
