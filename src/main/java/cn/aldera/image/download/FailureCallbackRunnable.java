/*
 * Carries an error code and message until the executor runs it, then passes them to the listener
 * held by its ExecutorListener.
 */
package cn.aldera.image.download;

class FailureCallbackRunnable implements Runnable {
  final ExecutorListener parent;
  final String errorCode;
  final String errorMessage;

  FailureCallbackRunnable(ExecutorListener executorlistener, String errorCode, String errorMessage) {
    parent = executorlistener;
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }

  @Override
  public void run() {
    parent.listener.onFailure(errorCode, errorMessage);
  }
}
