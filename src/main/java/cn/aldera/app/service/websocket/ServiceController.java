/*
 * Lets a client register one socket message listener and send study data over the socket.
 */
package cn.aldera.app.service.websocket;

public interface ServiceController {
    void setListener(SocketMessageListener listener);

    void removeListener();

    void sendStudy(long id, String toJson, String name, String uid);
}
