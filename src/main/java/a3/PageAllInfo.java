package a3;

import java.util.HashMap;

/**
 * What BmpInfoParser reads from a single-stock page answer: the stock, the index, futures,
 * world-index and SSE A-share maps, and the info time.
 */
public final class PageAllInfo {
    public final int kind;
    public Object stock;
    public Object indexes = new HashMap();
    public Object futures = new HashMap();
    public Object worldIndexes = new HashMap();
    public Object sseaStocks = new HashMap();
    public Object time;

    public PageAllInfo(int kind) {
        this.kind = kind;
    }
}
