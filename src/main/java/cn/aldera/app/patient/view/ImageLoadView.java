/*
 * Receives a loaded flag, a path or bytes tagged with photoType, or a bitmap with its path.
 */
package cn.aldera.app.patient.view;

import android.graphics.Bitmap;

import cn.aldera.view.ErrorCallback;

public interface ImageLoadView extends ErrorCallback {


    void showLoaded(Boolean isLoaded);

    void showLoadedPath(String path, int photoType);

    void showBytes(byte[] data, int photoType);

    void showBitmapPath(String path, Bitmap bitmap);
}
