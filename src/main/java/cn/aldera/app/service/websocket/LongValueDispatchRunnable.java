/*
 * Delivers one long value to the holder's listener as a send success, and does nothing if that
 * listener is null when the task runs.
 */
package cn.aldera.app.service.websocket;

class LongValueDispatchRunnable implements Runnable {
    final WebSocketService.MainThreadListener listenerHolder;
    final long value;

    LongValueDispatchRunnable(WebSocketService.MainThreadListener listenerHolder, long value) {
        this.listenerHolder = listenerHolder;
        this.value = value;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, not when it is built, so clearing it after
        // posting stops delivery.
        SocketMessageListener listener = listenerHolder.listener;
        if (listener != null) {
            listener.onSendSuccess(value);
        }
    }
}
