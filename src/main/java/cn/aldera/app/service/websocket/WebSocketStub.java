/*
 * Declares an empty package-private class with no members.
 */
package cn.aldera.app.service.websocket;

class WebSocketStub {

}
