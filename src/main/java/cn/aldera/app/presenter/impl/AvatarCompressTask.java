/*
 * Starts the avatar chain for AvatarPresenter.uploadAvatar: background work builds the upload
 * call, and the main thread then enqueues it with AvatarSaveCallback.
 */
package cn.aldera.app.presenter.impl;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.aldera.remote.api.ImageUploader;
import cn.aldera.util.BitmapUtils;
import retrofit2.Call;
import okhttp3.ResponseBody;

// Scales the bitmap down to 400 and uploads it in the background.
class AvatarCompressTask extends AsyncTask<Void, Void, Call<ResponseBody>> {
    final Bitmap bitmap;
    final AvatarPresenter presenter;

    AvatarCompressTask(AvatarPresenter presenter, Bitmap bitmap) {
        this.presenter = presenter;
        this.bitmap = bitmap;
    }

    @Override
    protected void onPostExecute(Call<ResponseBody> result) {
        result.enqueue(new AvatarSaveCallback(this));
    }

    @Override
    protected Call<ResponseBody> doInBackground(Void... params) {
        // Scaling and then JPEG encoding run off the main thread; the returned Call is sent only
        // when onPostExecute enqueues it.
        return ImageUploader.uploadFile(BitmapUtils.toJpegBytes(BitmapUtils.scaleDown(this.bitmap, 400)));
    }
}
