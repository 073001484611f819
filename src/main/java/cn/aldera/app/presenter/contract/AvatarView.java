package cn.aldera.app.presenter.contract;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import cn.aldera.app.user.RealEntity;

public interface AvatarView {
    void hideAvatarItem(String text, int number);

    void showAvatarBitmap(@NonNull int number, @NonNull Bitmap bitmap);

    void showAvatarItem(String text, int number);

    /**
     * Shows the real-name details.
     */
    void showRealInfo(RealEntity realEntity);
}
