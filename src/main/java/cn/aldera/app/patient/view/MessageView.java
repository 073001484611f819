/*
 * Receives a single message string, besides the inherited ErrorCallback errors.
 */
package cn.aldera.app.patient.view;

import cn.aldera.view.ErrorCallback;

public interface MessageView extends ErrorCallback {

    void showMessage(String message);
}
