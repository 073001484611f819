/*
 * Raw OkHttp callback for the file download that FilmPresenter.showQrCodeOutcome starts. It reads
 * the whole body into memory and passes the bytes, together with filePath, to the view.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.AppController;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.okhttp.ErrorMessages;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Passes the downloaded film bytes directly to the view.
class FilmDownloadCallback implements Callback {
    final FilmPresenter presenter;
    final String filePath;

    FilmDownloadCallback(FilmPresenter presenter, String filePath) {
        this.presenter = presenter;
        this.filePath = filePath;
    }

    /**
     * A transport failure reaches the view's error on the main thread.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp calls onFailure on a background thread, so the error is posted to the main
        // thread.
        AppController.runOnMainThread(() -> presenter.view.error(ErrorMessages.getErrorMessage(null)));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A non-success response, a null body, an empty byte array and a failed read all end with
        // no view call.
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body == null) {
                return;
            }
            try {
                byte[] bytes = body.bytes();
                if (bytes != null && bytes.length > 0) {
                    // Unlike onFailure, this call stays on the OkHttp callback thread.
                    this.presenter.view.showDownloadedFile(bytes, this.filePath);
                    LogUtils.debug(FilmPresenter.TAG, "downloadFilm data" + bytes.length);
                }
            } catch (IOException e) {
            }
        }
    }
}
