/*
 * Delivers one WebSocketError to the holder's listener through onError, and is skipped if the
 * listener is null when the task runs.
 */
package cn.aldera.app.service.websocket;

class ObjectDispatchRunnable implements Runnable {
    final WebSocketService.MainThreadListener listenerHolder;
    final WebSocketError event;

    ObjectDispatchRunnable(WebSocketService.MainThreadListener listenerHolder, WebSocketError event) {
        this.listenerHolder = listenerHolder;
        this.event = event;
    }

    @Override
    public void run() {
        // The holder is read at run time, so a listener removed after posting gets nothing.
        SocketMessageListener listener = listenerHolder.listener;
        if (listener != null) {
            listener.onError(event);
        }
    }
}
