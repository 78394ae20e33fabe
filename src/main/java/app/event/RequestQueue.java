package app.event;

import app.dispatch2.ChartDataHolder;

/** The event transport's single instance: dispatcher uploads a destination's stored events. */
public final class RequestQueue {
    private static volatile RequestQueue instance;

    public final ChartDataHolder dispatcher;

    public RequestQueue(ChartDataHolder dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Makes queue the instance (at start-up). */
    public static void initialize(RequestQueue queue) {
        instance = queue;
    }

    public static RequestQueue getInstance() {
        RequestQueue queue = instance;
        if (queue == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return queue;
    }
}
