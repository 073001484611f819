/*
 * Receives verification images, a verification result message with a key, and a call to hide
 * verification.
 */
package cn.aldera.app.patient.view;

import cn.aldera.model.entity.VerifyImagesBean;
import cn.aldera.view.ErrorCallback;

public interface VerifyView extends ErrorCallback {

    void showVerifyImages(VerifyImagesBean imagesBean);

    void showVerifyResult(String message, String key);

    void hideVerify();
}
