package websocket;

import bytes.IncomingMessage;

/** A text frame waiting in the WebSocket's message queue. */
public final class QueuedMessage {
    public final int formatOpcode;
    public final IncomingMessage data;

    public QueuedMessage(IncomingMessage data) {
        this.formatOpcode = 1;
        this.data = data;
    }
}
