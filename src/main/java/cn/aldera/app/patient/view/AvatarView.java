/*
 * Receives one apartment bean, and a bitmap paired with a file path that is annotated non-null.
 */
package cn.aldera.app.patient.view;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import cn.aldera.model.response.ApartmentResponse;
import cn.aldera.view.ErrorCallback;

public interface AvatarView extends ErrorCallback {

    void showApartment(ApartmentResponse.ResultBean apartment);

    void showBitmap(@NonNull String filePath, Bitmap bitmap);
}
