package measurement;

/** How many bundles wait in the upload queue. */
public final class QueueStats {
    public long pendingCount;

    public boolean hasPending() {
        return pendingCount > 0;
    }
}
