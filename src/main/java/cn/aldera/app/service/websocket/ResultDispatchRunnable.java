/*
 * Forwards one code and message pair to the holder's listener through onMessage, and does nothing
 * if the listener is null at run time.
 */
package cn.aldera.app.service.websocket;

class ResultDispatchRunnable implements Runnable {
    final WebSocketService.MainThreadListener listenerHolder;
    final int code;
    final String message;

    ResultDispatchRunnable(WebSocketService.MainThreadListener listenerHolder, int code, String message) {
        this.listenerHolder = listenerHolder;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener is taken from the holder when the task runs, so one detached in the
        // meantime is skipped.
        SocketMessageListener listener = listenerHolder.listener;
        if (listener != null) {
            listener.onMessage(code, message);
        }
    }
}
