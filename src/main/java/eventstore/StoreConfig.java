package eventstore;

/** Limits of the event store: events per load, and how old a stored event may get. */
public final class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig(200, 7L * 24 * 60 * 60 * 1000);

    public final int loadBatchSize;
    public final long maxAgeMs;

    public StoreConfig(int loadBatchSize, long maxAgeMs) {
        this.loadBatchSize = loadBatchSize;
        this.maxAgeMs = maxAgeMs;
    }
}
