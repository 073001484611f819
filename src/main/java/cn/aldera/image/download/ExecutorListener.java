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
  public void onSuccess(String seriesId, String instanceId, String fileName) {
      executor.execute(new SuccessCallbackRunnable(this, seriesId, instanceId, fileName));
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
