/*
 * Receives send outcomes keyed by request id, incoming server commands and connection errors.
 */
package cn.aldera.app.service.websocket;

public interface SocketMessageListener {
    void onSendSuccess(long id);

    void onMessage(int commandId, String data);

    void onSendFailure(long id);

    void onError(WebSocketError e);
}
