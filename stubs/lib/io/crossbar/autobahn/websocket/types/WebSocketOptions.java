// Stand-in for autobahn-java WebSocketOptions.
package io.crossbar.autobahn.websocket.types;

public class WebSocketOptions {
    private int socketConnectTimeout = 6000;
    private int socketReceiveTimeout = 0;

    public int getSocketConnectTimeout() { return socketConnectTimeout; }
    public void setSocketConnectTimeout(int ms) { socketConnectTimeout = ms; }
    public int getSocketReceiveTimeout() { return socketReceiveTimeout; }
    public void setSocketReceiveTimeout(int ms) { socketReceiveTimeout = ms; }
}
