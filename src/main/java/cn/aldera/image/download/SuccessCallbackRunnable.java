/*
 * Carries the series UUID, image UUID and raw key until the executor runs it, then passes them to
 * onSuccess of the listener its ExecutorListener wraps.
 */
package cn.aldera.image.download;

class SuccessCallbackRunnable implements Runnable {
  final ExecutorListener parent;
  final String seriesUuid;
  final String imageUuid;
  final String rawKey;

  SuccessCallbackRunnable(ExecutorListener executorlistener, String seriesUuid, String imageUuid, String rawKey) {
    parent = executorlistener;
    this.seriesUuid = seriesUuid;
    this.imageUuid = imageUuid;
    this.rawKey = rawKey;
  }

  @Override
  public void run() {
    parent.listener.onSuccess(seriesUuid, imageUuid, rawKey);
  }
}
