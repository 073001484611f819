/*
 * Display contract for a QrCodeEntity with two strings, and for a single item given as a text and
 * a number.
 */
package cn.aldera.app.presenter.contract;

import cn.aldera.common2.greendao.entity.QrCodeEntity;

public interface QrCodeView {
    void showQrCode(QrCodeEntity qrCodeEntity, String first, String second);

    void showQrCodeItem(String text, int number);
}
