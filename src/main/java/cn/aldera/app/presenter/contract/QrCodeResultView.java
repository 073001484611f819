/*
 * Display contract for QR-code results, taking either a QrCodeEntity with five strings or an
 * outcome as two strings.
 */
package cn.aldera.app.presenter.contract;

import cn.aldera.common2.greendao.entity.QrCodeEntity;

public interface QrCodeResultView {
    void showQrCodeDetail(QrCodeEntity qrCodeEntity, String first, String second, String third, String fourth, String fifth);

    void showQrCodeOutcome(String first, String second);
}
