package cn.aldera.image.download;

import android.text.TextUtils;

import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.log.LogUtils;

import java.util.concurrent.Future;

public class QrCodeDownloadTask extends DownloadManager.QueuedTask {
    private static final String TAG = "d";

    private String tokenKey;
    private String key;
    private String serverHost;
    private QrCodeEntity entity;
    private String clientId;
    private String clientSecret;
    private String filePath;
    private String remark;
    private String fileName;
    private String requestId;
    private String savePath;
    private String extra;
    private DownloadTask activeRequest = null;
    DownloadListener callback;

    public QrCodeDownloadTask(String serverHost, String tokenKey, String clientId, String clientSecret, QrCodeEntity entity, String key, String filePath, String fileName, String savePath, String requestId, String remark, String extra, DownloadListener
            callback) {
        this.entity = entity;
        this.serverHost = serverHost;
        this.tokenKey = tokenKey;
        this.key = key;
        this.filePath = filePath;
        this.fileName = fileName;
        this.savePath = savePath;
        this.requestId = requestId;
        this.remark = remark;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.extra = extra;
        this.callback = new ExecutorListener(ExecutorProvider.getMainExecutor(), callback);
    }

    @Override
    public void cancel() {
        super.cancel();
        if (activeRequest != null) {
            activeRequest.cancel();
        }
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void run() {
        // An empty key can't be matched to an idle download or saved under, so the task fails at
        // once.
        String key = getKey();
        if (TextUtils.isEmpty(key)) {
            LogUtils.debug(TAG, "failed : raw key null ");
            notifyFailure("", "连接服务器超时，请重新加载");
            return;
        }
        // Reuse a download already running in the idle pool for the same key
        Future<?> future = getFuture();
        if (future != null) {
            try {
                // Blocks the single-task thread until the idle download finishes; the value is the
                // TaskResult passed to submit().
                TaskResult taskResult = (TaskResult) future.get();
                LogUtils.debug(TAG, "future.get() :" + taskResult);
                if (taskResult.isSuccess()) {
                    callback.onSuccess(requestId, savePath, this.key);
                } else {
                    LogUtils.debug(TAG, "failed : future failed  " + key);
                    callback.onFailure("", "连接服务器超时，请重新加载");
                }
            } catch (Exception e) {
                LogUtils.debug(TAG, "failed : future failed  " + e.toString());
                notifyFailure("", "连接服务器超时，请重新加载");
                e.printStackTrace();
            }
        } else {
            // Kept in a field so cancel() can stop the download while it is running on another
            // thread.
            activeRequest = new DownloadTask(serverHost, tokenKey, clientId, clientSecret, entity, key, filePath, fileName, savePath, requestId, remark, extra, callback, false);
            // JPEG output is required only when a token key is given.
            activeRequest.setJpegRequired(tokenKey != null);
            activeRequest.run();
        }
    }

    public void notifyFailure(String errorCode, String errorMsg) {
        // No failure is reported once the task has been cancelled, since a newer task has already
        // replaced it.
        if (callback != null && !this.isCancelled()) {
            callback.onFailure(errorCode, errorMsg);
        }
    }

}
