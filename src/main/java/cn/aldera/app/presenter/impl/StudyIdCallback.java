/*
 * First step of a two-step QR lookup for QrCodePresenter2. It reads an encoded study id from the
 * reply and stores it on the QR code, then asks the owner to request the study by UUID with the
 * same notify flag.
 */
package cn.aldera.app.presenter.impl;

import android.text.TextUtils;

import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.entity.StudyUIdEntity;
import cn.aldera.okhttp.ErrorMessages;
import cn.aldera.okhttp.callback.SafeEntityCallback;
import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.storage.UserSession;
import cn.aldera.util.StringUtils;

import okhttp3.ResponseBody;

import java.lang.reflect.Type;

class StudyIdCallback extends SafeEntityCallback<ResponseBody> {
    final QrCodePresenter2 owner;
    final QrCodeEntity qrCode;
    final boolean notify;

    StudyIdCallback(QrCodePresenter2 owner, QrCodeEntity qrCode, boolean notify) {
        this.owner = owner;
        this.qrCode = qrCode;
        this.notify = notify;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean success) {
        if (UserSession.isOkResponse(entity)) {
            String data = entity.getData();
            // Empty data skips parsing and leaves the QR code as it was; an empty
            // generEncodeStudyId shows the preparing message instead of storing anything.
            if (!StringUtils.isEmpty(data)) {
                StudyUIdEntity studyUIdEntity=   GsonUtils.fromJson(data,(Type) StudyUIdEntity.class);
                String pntStudyId = studyUIdEntity.generEncodeStudyId;
                if (TextUtils.isEmpty(pntStudyId)) {
                    owner.view.error(ErrorMessages.getPreparingMessage());
                } else {
                    qrCode.setPntStudyUuid(pntStudyId);
                }
            }
        } else {
         owner.view.error(entity.getMessage());
        }
        // Runs on every path through handleEntity, so the follow-up request is made even after an
        // error was shown or no id was stored.
        owner.requestStudyByUuid(qrCode, notify);
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        // Unlike handleEntity, this path stops after the error and does not start the follow-up
        // request.
        LogUtils.debug("CloudFilmPresenterImpl", message);
        owner.view.error(message);
        return false;
    }
}
