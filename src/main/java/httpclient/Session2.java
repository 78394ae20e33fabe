package httpclient;

/** One route to a server (host address and proxy), kept in the failed-routes set. */
public final class Session2 {
    public final String host;
    public final int port;

    public Session2(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
