/*
 * Contract for managing one QrCodeEntity: binding, toggling and updating it with a text and flag,
 * resetting it, and reporting a scan count per hospital.
 */
package cn.aldera.app.presenter.contract;

import cn.aldera.common2.greendao.entity.QrCodeEntity;

public interface QrCodeDetailView {
    void bindQrCode(QrCodeEntity qrCodeEntity, String text, boolean flag);

    void resetQrCode();

    void reportScanCount(String hospitalCode);

    void toggleQrCode(QrCodeEntity qrCodeEntity, boolean flag);

    void updateQrCode(QrCodeEntity qrCodeEntity, String text, boolean flag);
}
