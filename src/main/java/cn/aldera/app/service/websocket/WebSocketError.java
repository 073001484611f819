/*
 * Error value passed to socket listeners: type 0 marks an unreachable network and type 1 a failed
 * connection.
 */
package cn.aldera.app.service.websocket;

public class WebSocketError {
    /**
     * The no-argument form is used for unparsable messages and leaves type 0 and message null.
     */
    public WebSocketError() {
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "\"" + WebSocketError.class.getSimpleName() + "\": {\"" + "type" + "\": " + type
                + ", \"" + "errMsg" + "\": \"" + message + "\"}";
    }

    private int type;
    private String message;

    public WebSocketError(int type, String message) {
        this.type = type;
        this.message = message;
    }
}
