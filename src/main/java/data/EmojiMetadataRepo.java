package data;

/**
 * The request that a worker thread sends: where the answer goes (target), the url, the context
 * or account it runs for (extra), and the callback that gets the result (listener).
 */
public final class EmojiMetadataRepo {
    public Object target;
    public Object url;
    public Object extra;
    public Object listener;
}
