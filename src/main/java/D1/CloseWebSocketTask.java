package D1;

import push2.PushClient;

/** Closes the push client's WebSocket (kind 23), off the calling thread. */
public final class CloseWebSocketTask implements Runnable {
    public final PushClient client;
    public final int kind;

    public CloseWebSocketTask(PushClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (client.webSocket != null) {
            client.webSocket.close(1000, null);
        }
    }
}
