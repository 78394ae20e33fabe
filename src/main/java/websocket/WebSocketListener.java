package websocket;

import bytes.IncomingMessage;

/**
 * Receives a WebSocket's events, on its reader thread: the socket opened, a text or binary message
 * came, the peer began to close, or the socket failed (the connection is gone then).
 */
public interface WebSocketListener {
    void onOpen(WebSocketHandle webSocket);

    void onMessage(WebSocketHandle webSocket, String text);

    void onMessage(WebSocketHandle webSocket, IncomingMessage bytes);

    void onSocketClosing(WebSocketHandle webSocket, int code, String reason);

    void onSocketFailure(WebSocketHandle webSocket, Throwable t);
}
