/*
 * Sends the request and logs the outcome under a single debug tag: the response body text on
 * success, or the exception's localized message on an IOException.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.LogUtils;

import java.io.IOException;
import okhttp3.OkHttpClient;
import okhttp3.Request;

// Executes the request synchronously and logs the response body.
class LoggingCallRunnable implements Runnable {
    final StudyPresenter presenter;
    final OkHttpClient client;
    final Request request;

    LoggingCallRunnable(StudyPresenter presenter, OkHttpClient client, Request request) {
        this.presenter = presenter;
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            // execute() blocks the thread running this Runnable until the whole body has been read
            // as a string.
            LogUtils.debug("excute------------",
                    "----------------fdsfdsfdsfds----Response------" + this.client.newCall(this.request).execute().body().string());
        } catch (IOException e) {
            LogUtils.debug("excute------------", "-------------" + e.getLocalizedMessage());
        }
    }
}
