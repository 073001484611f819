/*
 * Handles a study fetch for QrCodePresenter2. An OK reply is parsed into a SeriesEntity and shown
 * with its QR code; other replies fall back to a detail view or an error.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.SafeEntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class StudyFetchCallback extends SafeEntityCallback<ResponseBody> {
    final QrCodePresenter2 owner;
    final boolean showLoading;
    final QrCodeEntity qrCode;

    /**
     * showLoading is the caller's flag; when it is false the study is also saved to history.
     */
    StudyFetchCallback(QrCodePresenter2 owner, boolean showLoading, QrCodeEntity qrCode) {
        this.owner = owner;
        this.showLoading = showLoading;
        this.qrCode = qrCode;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean success) {
        if (UserSession.isOkResponse(entity)) {
            SeriesEntity studyEntity = GsonHolder.gson.fromJson(entity.getData(), SeriesEntity.class);
            // A false showLoading flag means the study is saved to history.
            if (!showLoading) {
                // History is saved before the view is shown, using the same parsed entity and QR
                // code.
                owner.saveStudyHistory(studyEntity, qrCode);
            }
            owner.view.showQrCode(studyEntity, qrCode);
        } else if (UserSession.isSuccessWithSubCode(entity)) {
            owner.view.showQrCodeDetail(null, qrCode, 6, showLoading);
        } else {
            owner.view.error(entity.getMessage());
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
         // A plain message goes straight to the view's error display.
         owner.view.error(message);
    return false;
    }
}
