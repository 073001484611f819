/*
 * Parses an OK reply into a SeriesEntity for QrCodePresenter2, saves it to history when notify is
 * false, and shows it with the QR code. A non-OK reply shows the entity's message as an error.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.SafeEntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

/**
 * Fetches a study and shows it; the returned token is stored on the QR code.
 */
class StudyTokenCallback extends SafeEntityCallback<ResponseBody> {
    final QrCodePresenter2 owner;
    final QrCodeEntity qrCode;
    final boolean notify;

    StudyTokenCallback(QrCodePresenter2 owner, QrCodeEntity qrCode, boolean notify) {
        this.owner = owner;
        this.qrCode = qrCode;
        this.notify = notify;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean success) {
        if (UserSession.isOkResponse(entity)) {
            SeriesEntity studyEntity = GsonHolder.gson.fromJson(entity.getData(), SeriesEntity.class);
            // The token is copied first, so saveStudyHistory and showQrCode both receive a QR code
            // that already carries it.
            qrCode.setPntToken(studyEntity.getToken());
            // A false notify means the study is also stored in history; true shows it without
            // saving.
            if (!notify) {
                owner.saveStudyHistory(studyEntity, qrCode);
            }
            owner.view.showQrCode(studyEntity, qrCode);
        } else {
           owner.view.error(entity.getMessage());
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        return false;
    }

    @Override
    public void logError(String code, String message) {
        // Error texts reach the view here, while handleMessage only returns false.
        owner.view.error(message);
    }
}
