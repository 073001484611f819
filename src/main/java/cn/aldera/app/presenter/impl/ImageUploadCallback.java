/*
 * Finishes a BitmapCompressTask upload. On an OK response it gives the view the returned data
 * together with the task's bitmap. Non-OK responses and transport messages are shown as errors.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;

class ImageUploadCallback extends EntityCallback<ResponseBody> {
    final BitmapCompressTask task;

    ImageUploadCallback(BitmapCompressTask t) {
        this.task = t;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean ignored) {
        if (UserSession.isOkResponse(entity)) {
            // task.bitmap is the bitmap the task was created with, not the scaled copy built in
            // doInBackground.
            task.presenter.view.showBitmapPath(entity.getData(), task.bitmap);
        } else {
            task.presenter.view.error(entity.getMessage());
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        task.presenter.view.error(message);
        return false;
    }
}
