package cn.aldera.app.presenter.contract;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public interface ImageResultView {
    /**
     * The bitmap must not be null.
     */
    void showImage(@NonNull Bitmap bitmap);

    void showResult(String first, String second);
}
