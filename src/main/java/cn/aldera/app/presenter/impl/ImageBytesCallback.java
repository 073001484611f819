/*
 * Receives the raw bytes of a downloaded image and hands them to the view with the list position
 * they were requested for. An unsuccessful response, a null body, empty data or a transport
 * failure shows nothing.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.LogUtils;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

class ImageBytesCallback implements Callback {
    final ImagePhotoPresenter presenter;
    final int position;

    ImageBytesCallback(ImagePhotoPresenter p, int pos) {
        this.presenter = p;
        this.position = pos;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            byte[] data;
            ResponseBody body = response.body();
            if (body == null) return;
            try {
                // bytes() reads the whole body into memory and consumes it, so it can be read only
                // once.
                data = body.bytes();
                if (null != data && data.length > 0) {
                    presenter.view.showBytes(data, this.position);
                    LogUtils.debug(presenter.TAG, "downloadImagePhoto data" + data.length);
                }
            } catch (IOException r) {
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }
}
