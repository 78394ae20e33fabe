package executor;

/**
 * The server-time request that TradeRequestThread sends after the streaming session opens: the
 * session it runs for (context), the url, and the holder of the client that keeps the answer.
 */
public final class AppExecutors {
    public Object context;
    public Object url;
    public Object callback;
}
