package app.imageload;

/** Counters of the image loader: cache hits and misses, and running sizes and averages. */
public final class LoadStatistics {
    public long hitCount;
    public long missCount;
    public int countA;
    public int countB;
    public int countC;
    public long timeSumA;
    public long timeSumB;
    public long timeSumC;
    public long avgA;
    public long avgB;
    public long avgC;
}
