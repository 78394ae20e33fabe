package eventstore;

import app.metrics.DropReason;

/** Counts the events that were dropped, per log source and reason. */
public interface MetricsStore {
    void recordDropped(int count, DropReason reason, String logSource);
}
