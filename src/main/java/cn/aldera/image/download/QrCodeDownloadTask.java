/*
 * Foreground download of one image, keyed by rawKey and run on the manager's single-task pool. If
 * an idle download with the same key already has a Future, it blocks on that Future and reports
 * success or failure from its TaskResult. Otherwise it builds and runs its own DownloadTask from
 * the same fields. Every callback goes through an ExecutorListener on the main executor, and
 * cancel also cancels the inner DownloadTask once one exists.
 */
package cn.aldera.image.download;

import android.text.TextUtils;

import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.log.LogUtils;

import java.util.concurrent.Future;

public class QrCodeDownloadTask extends DownloadManager.QueuedTask {
    private static final String TAG = "d";

    private String jpegUrl;
    private String rawKey;
    private String dicomUrl;
    private QrCodeEntity qrCode;
    private String patientName;
    private String examDate;
    private String hospitalCode;
    private String seriesId;
    private String studyUuid;
    private String seriesUuid;
    private String imageUuid;
    private String grpcServer;
    /**
     * Stays null unless run takes the no-Future branch; cancel forwards to it only then.
     */
    private DownloadTask activeRequest = null;
    DownloadListener callback;

    public QrCodeDownloadTask(String dicomUrl, String jpegUrl, String patientName, String examDate, QrCodeEntity qrCode, String rawKey, String hospitalCode, String studyUuid, String imageUuid, String seriesUuid, String seriesId, String grpcServer, DownloadListener
            callback) {
        this.qrCode = qrCode;
        this.dicomUrl = dicomUrl;
        this.jpegUrl = jpegUrl;
        this.rawKey = rawKey;
        this.hospitalCode = hospitalCode;
        this.studyUuid = studyUuid;
        this.imageUuid = imageUuid;
        this.seriesUuid = seriesUuid;
        this.seriesId = seriesId;
        this.patientName = patientName;
        this.examDate = examDate;
        this.grpcServer = grpcServer;
        // Wrapping the listener makes every onSuccess and onFailure run on the main thread.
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
        return rawKey;
    }

    @Override
    public void run() {
        String key = getKey();
        // A null or empty key can neither find a Future nor name a download, so the task fails at
        // once.
        if (TextUtils.isEmpty(key)) {
            LogUtils.debug(TAG, "failed : raw key null ");
            notifyFailure("", "连接服务器超时，请重新加载");
            return;
        }
        // Reuse a download already running in the idle pool for the same key
        Future<?> future = getFuture();
        if (future != null) {
            try {
                // Blocks this single-task pool thread until the idle download ends; the cast works
                // because the dispatcher submits each idle task with its TaskResult as the
                // Future's value.
                TaskResult taskResult = (TaskResult) future.get();
                LogUtils.debug(TAG, "future.get() :" + taskResult);
                if (taskResult.isSuccess()) {
                    callback.onSuccess(seriesUuid, imageUuid, this.rawKey);
                } else {
                    LogUtils.debug(TAG, "failed : future failed  " + key);
                    // Reported directly, so unlike notifyFailure this path does not check
                    // isCancelled.
                    callback.onFailure("", "连接服务器超时，请重新加载");
                }
            } catch (Exception e) {
                LogUtils.debug(TAG, "failed : future failed  " + e.toString());
                // Reached on interruption, on cancellation by stop(), or when the download threw.
                notifyFailure("", "连接服务器超时，请重新加载");
                e.printStackTrace();
            }
        } else {
            activeRequest = new DownloadTask(dicomUrl, jpegUrl, patientName, examDate, qrCode, key, hospitalCode, studyUuid, imageUuid, seriesUuid, seriesId, grpcServer, callback, false);
            // JPEG output is required only when a JPEG URL is given.
            activeRequest.setJpegRequired(jpegUrl != null);
            activeRequest.run();
        }
    }

    /**
     * Reports nothing when there is no callback or the task was cancelled.
     */
    public void notifyFailure(String errorCode, String errorMsg) {
        if (callback != null && !this.isCancelled()) {
            callback.onFailure(errorCode, errorMsg);
        }
    }

}
