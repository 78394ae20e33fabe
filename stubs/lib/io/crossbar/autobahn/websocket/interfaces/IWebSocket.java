// Stand-in for autobahn-java IWebSocket.
package io.crossbar.autobahn.websocket.interfaces;

import io.crossbar.autobahn.websocket.WebSocketConnectionHandler;
import io.crossbar.autobahn.websocket.types.WebSocketOptions;

public interface IWebSocket {
    void connect(String uri, WebSocketConnectionHandler handler, WebSocketOptions options);

    boolean isConnected();

    void sendMessage(String payload);

    void sendClose();
}
