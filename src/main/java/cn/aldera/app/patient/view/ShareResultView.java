/*
 * Receives a share outcome as a success flag, an error message, a receiver and a status.
 */
package cn.aldera.app.patient.view;

import cn.aldera.view.ErrorCallback;

public interface ShareResultView extends ErrorCallback {

    void showShareResult(boolean success, String errorMessage, String receiver, String status);
}
