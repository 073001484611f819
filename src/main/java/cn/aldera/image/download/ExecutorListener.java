/*
 * Wraps a DownloadListener so that each callback runs on a given executor. Every method packs its
 * arguments into a SuccessCallbackRunnable, FailureCallbackRunnable or DataCallbackRunnable, which
 * later calls the wrapped listener field with them.
 */
package cn.aldera.image.download;

import java.util.concurrent.Executor;

public class ExecutorListener implements DownloadListener {
  DownloadListener listener;

  Executor executor;
  public ExecutorListener(Executor executor, DownloadListener listener){
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public void onSuccess(String seriesUuid, String imageUuid, String rawKey) {
      executor.execute(new SuccessCallbackRunnable(this, seriesUuid, imageUuid, rawKey));
  }

  @Override
  public void onFailure(String errorCode, String errorMessage) {
    executor.execute(new FailureCallbackRunnable(this, errorCode, errorMessage));
  }

  @Override
  public void onJpegReceived(byte[] data) {
    executor.execute(new DataCallbackRunnable(this, data));
  }
}
