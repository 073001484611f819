/*
 * Receives image results and image errors, each as one message string.
 */
package cn.aldera.app.patient.view;

import cn.aldera.view.ErrorCallback;

public interface ImageView2 extends ErrorCallback {

    void showImage(String message);

    void showImageError(String message);
}
