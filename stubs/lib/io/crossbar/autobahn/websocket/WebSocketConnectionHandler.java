// Stand-in for autobahn-java WebSocketConnectionHandler.
package io.crossbar.autobahn.websocket;

public class WebSocketConnectionHandler {
    public void onOpen() {
    }

    public void onClose(int code, String reason) {
    }

    public void onMessage(String payload) {
    }
}
