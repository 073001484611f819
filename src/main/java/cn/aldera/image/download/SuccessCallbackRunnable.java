package cn.aldera.image.download;

class SuccessCallbackRunnable implements Runnable {
  final ExecutorListener parent;
  final String seriesId;
  final String instanceId;
  final String fileName;

  SuccessCallbackRunnable(ExecutorListener executorlistener, String seriesId, String instanceId, String fileName) {
    parent = executorlistener;
    this.seriesId = seriesId;
    this.instanceId = instanceId;
    this.fileName = fileName;
  }

  @Override
  public void run() {
    parent.listener.onSuccess(seriesId, instanceId, fileName);
  }
}
