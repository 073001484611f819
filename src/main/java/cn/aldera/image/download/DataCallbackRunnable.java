/*
 * Holds JPEG bytes until the executor runs it, then hands them to the ExecutorListener's wrapped
 * listener.
 */
package cn.aldera.image.download;

class DataCallbackRunnable implements Runnable {
  final ExecutorListener parent;
  final byte[] data;

  DataCallbackRunnable(ExecutorListener executorlistener, byte[] data) {
    parent = executorlistener;
    this.data = data;
  }

  @Override
  public void run() {
    parent.listener.onJpegReceived(data);
  }
}
