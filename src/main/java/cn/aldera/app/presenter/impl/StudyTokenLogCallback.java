/*
 * Same study fetch as StudyTokenCallback for QrCodePresenter2, with a debug log of the parsed
 * study and two extra outcomes. A success-with-sub-code reply and code 200022 each open the QR
 * code detail view instead of showing an error.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.SafeEntityCallback;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class StudyTokenLogCallback extends SafeEntityCallback<ResponseBody> {
    final QrCodePresenter2 owner;
    final QrCodeEntity qrCode;
    final boolean notify;

    StudyTokenLogCallback(QrCodePresenter2 owner, QrCodeEntity qrCode, boolean notify) {
        this.owner = owner;
        this.qrCode = qrCode;
        this.notify = notify;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean success) {
        if (UserSession.isOkResponse(entity)) {
            SeriesEntity studyEntity = GsonHolder.gson.fromJson(entity.getData(), SeriesEntity.class);
            // The token is set before saving and showing, as in StudyTokenCallback, so both see
            // it.
            qrCode.setPntToken(studyEntity.getToken());
            LogUtils.debug("CloudFilmPresenterImpl", "result:" + studyEntity);
            if (!notify) {
                owner.saveStudyHistory(studyEntity, qrCode);
            }
            owner.view.showQrCode(studyEntity, qrCode);
        } else if (UserSession.isSuccessWithSubCode(entity)) {
            owner.view.showQrCodeDetail(null, qrCode, 6, notify);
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
        // Code 200022 switches to the detail view with state 4 and the notify flag; any other code
        // shows the message.
        if ("200022".equals(code)) {
            owner.view.showQrCodeDetail(null, qrCode, 4, notify);
        } else {
            owner.view.error(message);
        }
    }
}
