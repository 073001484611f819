/*
 * Last step of the avatar chain, run after AvatarPresenter.updateAvatar sends the profile update;
 * it carries the key and bitmap from the upload so the view can display them once the update
 * returns.
 */
package cn.aldera.app.presenter.impl;

import android.graphics.Bitmap;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import okhttp3.ResponseBody;

// Regardless of entity status, forwards the avatar back to view.
class AvatarUploadCallback extends EntityCallback<ResponseBody> {
    final Bitmap bitmap;
    final String avatarKey;
    final AvatarPresenter presenter;

    AvatarUploadCallback(AvatarPresenter presenter, String avatarKey, Bitmap bitmap) {
        this.presenter = presenter;
        this.avatarKey = avatarKey;
        this.bitmap = bitmap;
    }

    @Override
    protected boolean handleEntity(ResponseEntity responseEntity, Boolean flag) {
        this.presenter.view.showBitmap(this.avatarKey, this.bitmap);
        return false;
    }

    @Override
    protected boolean handleMessage(String str) {
        // Only transport messages reach the view as errors.
        this.presenter.view.error(str);
        return false;
    }
}
