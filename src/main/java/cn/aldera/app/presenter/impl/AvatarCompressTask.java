package cn.aldera.app.presenter.impl;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.aldera.remote.api.ImageUploader;
import cn.aldera.util.BitmapUtils;

// Scales the bitmap down to 400 and uploads it in the background.
class AvatarCompressTask extends AsyncTask<Void, Void, k.b_2<h.N>> {
    final Bitmap bitmap;
    final AvatarPresenter presenter;

    AvatarCompressTask(AvatarPresenter presenter, Bitmap bitmap) {
        this.presenter = presenter;
        this.bitmap = bitmap;
    }

    /**
     * Runs on the main thread, so the callback is registered there rather than during the
     * background step.
     */
    @Override
    protected void onPostExecute(k.b_2<h.N> result) {
        result.a(new AvatarSaveCallback(this));
    }

    @Override
    protected k.b_2<h.N> doInBackground(Void... params) {
        // The bitmap is scaled down with a limit of 400 before encoding.
        return ImageUploader.uploadFile(BitmapUtils.toJpegBytes(BitmapUtils.scaleDown(this.bitmap, 400)));
    }
}
