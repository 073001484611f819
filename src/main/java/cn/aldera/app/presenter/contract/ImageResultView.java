/*
 * Contract for uploading an avatar bitmap and for finding an apartment by hospital code and
 * apartment ID.
 */
package cn.aldera.app.presenter.contract;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public interface ImageResultView {
    void uploadAvatar(@NonNull Bitmap bitmap);

    void findApartment(String hospitalCode, String apartmentId);
}
