package app.dispatch2;

import app.backend.Transport;
import app.callback.DispatchCallback;
import app.common.EventMessage;
import app.executors.AppExecutors;
import app.sync.BlockingExecutor;

import eventstore.MetricsStore;

import java.util.Map;

/**
 * The uploader of stored events: it loads the events of one destination from the store, hands
 * them to that destination's backend, deletes them once sent and reschedules them when not.
 */
public final class ChartDataHolder {
    public final Object context;
    public final Object eventStore;
    public final MetricsStore metricsStore;
    public final Object scheduler;
    public final Object guard;
    public final Object clock;
    public final Map<String, Transport> backends;

    public ChartDataHolder(Object context, Object eventStore, MetricsStore metricsStore, AppExecutors scheduler, BlockingExecutor guard, Object clock, Map<String, Transport> backends) {
        this.context = context;
        this.eventStore = eventStore;
        this.metricsStore = metricsStore;
        this.scheduler = scheduler;
        this.guard = guard;
        this.clock = clock;
        this.backends = backends;
    }

    /**
     * Sends the batch of message's events. A batch for a backend that isn't registered can never
     * be sent, so it is deleted; a batch the backend refuses is tried again with attempt + 1.
     */
    public void upload(EventMessage message, int attempt) {
        BlockingExecutor executor = (BlockingExecutor) guard;
        Iterable events = (Iterable) executor.runGuarded(new EventQuery(this, message, 1));
        if (!events.iterator().hasNext()) {
            return;
        }
        Transport backend = backends.get(message.backendName);
        if (backend == null || backend.send(events)) {
            executor.runGuarded(new DispatchCallback(1, this, events));
        } else {
            ((AppExecutors) scheduler).schedule(message, attempt + 1, false);
        }
    }
}
