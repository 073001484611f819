/*
 * Receives the notification-confirm reply and only logs it; nothing is shown to the user.
 */
package cn.aldera.app.presenter.impl;

import android.util.Log;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class NotifyConfirmCallback extends EntityCallback<ResponseBody> {
    final NotifyConfirmPresenterImpl owner;

    NotifyConfirmCallback(NotifyConfirmPresenterImpl owner) {
        this.owner = owner;
    }

    /**
     * Left empty, so any error reported through logError is discarded.
     */
    @Override
    public void logError(String code, String msg) {
    }

    @Override
    protected boolean handleEntity(ResponseEntity response, Boolean authError) {
        if (UserSession.isOkResponse(response)) {
            response.getData();
        }

        // The entity is logged whether or not the reply was OK.
        Log.d("notifyConfirm", String.valueOf(response));
        return false;
    }

    @Override
    protected boolean handleMessage(String msg) {
        return false;
    }
}
