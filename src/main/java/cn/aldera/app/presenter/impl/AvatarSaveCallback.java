/*
 * Second step of the avatar chain. An OK upload response carries the stored image key as its data,
 * and that key goes with the original bitmap to AvatarPresenter.updateAvatar. Non-OK responses end
 * the chain with no view call.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;

// Saves the uploaded avatar key into the user profile (called after image upload returns its key).
class AvatarSaveCallback extends EntityCallback<ResponseBody> {
    final AvatarCompressTask task;

    AvatarSaveCallback(AvatarCompressTask task) {
        this.task = task;
    }

    @Override
    protected boolean handleEntity(ResponseEntity responseEntity, Boolean flag) {
        if (UserSession.isOkResponse(responseEntity)) {
            this.task.presenter.updateAvatar(responseEntity.getData(), this.task.bitmap);
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String str) {
        // Transport messages end the chain here, as a view error.
        this.task.presenter.view.error(str);
        return false;
    }
}
