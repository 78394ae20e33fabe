package app.pending;

import app.provider.ProviderValue;

import java.util.HashSet;
import java.util.Set;

/**
 * A set filled from providers: values offered before the set is built wait in waiters; once
 * results exists, each is added to it (TaskRunnable code 14).
 */
public final class PendingList {
    public final Set<ProviderValue> waiters = new HashSet<>();
    public volatile Set<Object> results = null;

    /** Builds the results from the waiting providers; later ones are added directly. */
    public synchronized void build() {
        Set<Object> set = new HashSet<>();
        for (ProviderValue value : waiters) {
            set.add(value.get());
        }
        waiters.clear();
        results = set;
    }
}
