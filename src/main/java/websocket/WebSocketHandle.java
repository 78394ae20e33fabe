package websocket;

import bytes.IncomingMessage;

/** A WebSocket as its listener sees it: send text or bytes, close, cancel. */
public interface WebSocketHandle {
    boolean send(String text);

    boolean send(IncomingMessage bytes);

    boolean close(int code, String reason);

    void cancel();
}
