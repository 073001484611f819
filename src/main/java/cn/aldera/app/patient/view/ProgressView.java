package cn.aldera.app.patient.view;

import cn.aldera.view.ErrorCallback;

/**
 * Shows progress, with or without a message.
 */
public interface ProgressView extends ErrorCallback {

    void showProgress(int progress);

    void showProgressMessage(String message, int progress);
}
