/*
 * Contract for photo transfer in both directions, for resolving photo keys, and for real-name
 * submission.
 */
package cn.aldera.app.presenter.contract;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import cn.aldera.app.user.RealEntity;

public interface AvatarView {
    void downloadPhoto(String url, int position);

    void uploadPhoto(@NonNull int askType, @NonNull Bitmap photoBitmap);

    void loadPhotoUrl(String photoKey, int photoType);

    /**
     * Submits the real-name details.
     */
    void submitRealNameInfo(RealEntity realEntity);
}
