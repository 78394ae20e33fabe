package app.connection;

/** The outcome of a client connection attempt; statusCode 0 is success. */
public final class ConnectionResult {
    public final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }
}
