package app.dispatch;

import app.backend.Transport;
import app.executors.AppExecutors;
import app.persistence.EventStore;
import app.sync.BlockingExecutor;

import java.util.Map;
import java.util.logging.Logger;

/**
 * Takes events for the registered backends: each is readied by its backend, stored under the
 * store's guard (DispatchTask kind 0), then its upload is scheduled.
 */
public final class EventBridge {
    public static final Logger LOGGER = Logger.getLogger("EventBridge");

    public final Map<String, Transport> backends;
    public final BlockingExecutor executor;
    public final EventStore eventStore;
    public final AppExecutors scheduler;

    public EventBridge(Map<String, Transport> backends, EventStore eventStore, AppExecutors scheduler) {
        this.backends = backends;
        this.executor = eventStore;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }
}
