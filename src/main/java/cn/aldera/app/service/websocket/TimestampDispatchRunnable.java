/*
 * Reports one send failure, identified by a long timestamp, to the holder's listener, and does
 * nothing if that listener is null at run time.
 */
package cn.aldera.app.service.websocket;

class TimestampDispatchRunnable implements Runnable {
    final WebSocketService.MainThreadListener listenerHolder;
    final long timestamp;

    TimestampDispatchRunnable(WebSocketService.MainThreadListener listenerHolder, long timestamp) {
        this.listenerHolder = listenerHolder;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // Looking the listener up here lets a listener removed after posting be skipped.
        SocketMessageListener listener = listenerHolder.listener;
        if (listener != null) {
            listener.onSendFailure(timestamp);
        }
    }
}
