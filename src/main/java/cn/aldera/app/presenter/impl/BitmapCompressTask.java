/*
 * Shrinks a bitmap and encodes it as JPEG on a background thread, then builds the upload call.
 * Back on the main thread it enqueues that call with an ImageUploadCallback, which reads this
 * task's presenter and bitmap.
 */
package cn.aldera.app.presenter.impl;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.aldera.util.BitmapUtils;
import cn.aldera.remote.api.ImageUploader;
import retrofit2.Call;
import okhttp3.ResponseBody;

class BitmapCompressTask extends AsyncTask<Void, Void, Call<ResponseBody>> {
    final Bitmap bitmap;
    final int position;
    final ImagePhotoPresenter presenter;

    BitmapCompressTask(ImagePhotoPresenter p, Bitmap b, int pos) {
        this.presenter = p;
        this.bitmap = b;
        this.position = pos;
    }

    @Override
    protected Call<ResponseBody> doInBackground(Void... voids) {
        Bitmap scaleDown = BitmapUtils.scaleDown(bitmap, 1000);
        byte[] jpeg = BitmapUtils.toJpegBytes(scaleDown);
        // The call is only built here and is sent in onPostExecute. The position is passed as the
        // first upload argument.
        return ImageUploader.uploadIdCard(position, jpeg);
    }

    @Override
    protected void onPostExecute(Call<ResponseBody> call) {
        call.enqueue(new ImageUploadCallback(this));
    }
}
