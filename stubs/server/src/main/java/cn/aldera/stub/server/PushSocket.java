// Stand-in for the cloud service: the websocket endpoint (/ft-ws) of the local server replacement that WebSocketService talks to.
package cn.aldera.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Commands, as JSON {commandId, data}: 100000 auth {token} (answered 100001 {result}), 500000 heartbeat
 * (answered 500001), 200001 push a study to the PC viewer {type, study {studyUuid, hospitalCode, studyId}}
 * (answered 200002 with the outcome; the study is forwarded to the user's other authenticated sockets).
 * Anything before a successful auth is refused and the socket closed (code 4001).
 */
final class PushSocket extends WebSocketServer {

    private final CloudServer srv;
    /** Socket → userId, once authenticated. */
    private final Map<WebSocket, String> users = new ConcurrentHashMap<>();

    PushSocket(InetSocketAddress address, CloudServer srv) {
        super(address);
        this.srv = srv;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        users.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject msg;
        int commandId;
        try {
            msg = JsonParser.parseString(message).getAsJsonObject();
            commandId = msg.get("commandId").getAsInt();
        } catch (RuntimeException e) {
            conn.close(4000, "bad message");
            return;
        }
        JsonObject data = msg.has("data") && msg.get("data").isJsonObject() ? msg.getAsJsonObject("data") : new JsonObject();
        if (commandId == 500000) {
            conn.send("{\"commandId\":500001,\"data\":\"\"}");
            return;
        }
        if (commandId == 100000) {
            String token = Store.str(data, "token");
            Store.Session s = srv.store.sessions.get(token);
            if (s == null || s.replaced) {
                conn.send(reply(100001, "{\"result\":false}"));
                conn.close(4001, "unauthorized");
                return;
            }
            users.put(conn, s.userId);
            return;
        }
        String userId = users.get(conn);
        if (userId == null) {
            conn.close(4001, "unauthorized");
            return;
        }
        if (commandId == 200001) {
            JsonObject study = data.has("study") && data.get("study").isJsonObject() ? data.getAsJsonObject("study") : new JsonObject();
            boolean ok;
            synchronized (srv.store) {
                JsonObject s = srv.store.studies.get(Store.str(study, "studyUuid"));
                JsonObject u = srv.store.users.get(userId);
                ok = s != null && u != null && srv.canSee(u, s) && srv.store.hasAlias(u, "cd_websocket");
            }
            if (ok) {
                for (Map.Entry<WebSocket, String> e : users.entrySet()) {
                    if (e.getValue().equals(userId) && e.getKey() != conn && e.getKey().isOpen()) {
                        e.getKey().send(message);
                    }
                }
            }
            conn.send(reply(200002, "{\"result\":" + ok + "}"));
        }
    }

    private static String reply(int commandId, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("commandId", commandId);
        o.addProperty("data", data);
        return o.toString();
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
    }
}
