/*
 * Drives photo loading and uploading for an ImageLoadView. Each public method starts one request
 * and leaves the result to its own callback. A picture-key lookup resolves to a URL through
 * PhotoUrlCallback, and a download delivers bytes through ImageBytesCallback. An upload first
 * compresses the bitmap in BitmapCompressTask, and the real-name submission is answered by
 * BooleanResultCallback. The callbacks reach back through the package-visible view and TAG fields.
 */
package cn.aldera.app.presenter.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import cn.aldera.app.patient.view.ImageLoadView;
import cn.aldera.app.presenter.contract.AvatarView;
import cn.aldera.app.user.RealEntity;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.okhttp.download.FileDownloader;
import cn.aldera.okhttp.download.DownloadProgress.ProgressListener;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;
import cn.aldera.okhttp.HttpCallManager;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class ImagePhotoPresenter implements AvatarView, ProgressListener {
    /**
     * Package-visible so ImageBytesCallback can log under the same tag.
     */
    String TAG = ImagePhotoPresenter.class.getSimpleName();
    ImageLoadView view;
    private Context context;
    /**
     * Created with this presenter as its progress listener. The two progress methods below are
     * empty, so no progress reaches the view.
     */
    private FileDownloader downloader;

    public ImagePhotoPresenter(ImageLoadView v, Context context) {
        this.view = v;
        this.context = context;
        this.downloader = new FileDownloader(this);
    }

    @Override
    public void loadPhotoUrl(String photoKey, int photoType) {
        // Null or blank keys are skipped, so no request or callback runs for them.
        if (null == photoKey) return;
        if (photoKey.trim().length() == 0) return;
        Call<ResponseBody> call = ApiProvider.getDefaultApi().getUserPicture(photoKey, UserSession.getToken2());
        call.enqueue(new PhotoUrlCallback(this, photoType));
        // This ties the call to the view in HttpCallManager, whereas downloadPhoto registers its
        // call globally.
        HttpCallManager.addCall(this.view, call);
    }

    @Override
    public void downloadPhoto(String url, int position) {
        LogUtils.debug(TAG, "downloadImagePhoto url" + url);
        okhttp3.Call call = this.downloader.download(url, 0L);
        call.enqueue(new ImageBytesCallback(this, position));
        HttpCallManager.addGlobalCall(call);

    }

    @Override
    public void uploadPhoto(@NonNull int askType, @NonNull Bitmap photoBitmap) {
        // askType becomes the task's position and ends up as the first argument of the upload
        // request.
        new BitmapCompressTask(this, photoBitmap, askType).execute();
    }

    @Override
    public void submitRealNameInfo(RealEntity realEntity) {
        // The entity's JSON string is sent as an application/json body. The reply is read as a
        // true or false flag.
        RequestBody json = RequestBody.create(MediaType.parse("application/json"), realEntity.toJsonString());
        Call<ResponseBody> call = ApiProvider.getDefaultApi().updateUser(json, UserSession.getToken2());
        call.enqueue(new BooleanResultCallback(this));
        HttpCallManager.addCall(this.view, call);

    }


    @Override
    public void onContentLength(long contentLength) {

    }

    @Override
    public void onProgress(long bytesRead, boolean done) {

    }

}
