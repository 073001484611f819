package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.LogUtils;

import java.io.IOException;

// Executes the request synchronously and logs the response body.
class LoggingCallRunnable implements Runnable {
    final StudyPresenter presenter;
    final h.F client;
    final h.I request;

    LoggingCallRunnable(StudyPresenter presenter, h.F client, h.I request) {
        this.presenter = presenter;
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            // Blocking call; must not run on the main thread.
            LogUtils.debug("excute------------",
                    "----------------fdsfdsfdsfds----Response------" + this.client.a(this.request).execute().k().q());
        } catch (IOException e) {
            LogUtils.debug("excute------------", "-------------" + e.getLocalizedMessage());
        }
    }
}
