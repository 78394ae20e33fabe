package app.http;

import java.util.HashMap;

/**
 * What BmpInfoParser reads from a monitor (watch-list) answer: one map per market, keyed by code
 * or name, the oil and USD index quotes, and the server time.
 */
public final class EmojiHelper {
    public final int kind;
    public Object stocks = new HashMap();
    public Object indexes = new HashMap();
    public Object futures = new HashMap();
    public Object worldFutures = new HashMap();
    public Object worldIndexes = new HashMap();
    public Object fxs = new HashMap();
    public Object metals = new HashMap();
    public Object cmeFutures = new HashMap();
    public Object sseaStocks = new HashMap();
    public Object oil;
    public Object usdIndex;
    public Object serverTime;

    public EmojiHelper(int kind) {
        this.kind = kind;
    }
}
