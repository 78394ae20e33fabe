// Stand-in for web3j's Async (only web3j's renamed lambda bodies that the app's task dispatchers call).
package org.web3j.utils;

import continuation.TaskSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Async {
    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    private Async() {
    }

    /** Shuts the executor down, waiting a little for running work. */
    public static void a(ScheduledExecutorService service) {
        service.shutdown();
        try {
            if (!service.awaitTermination(10, TimeUnit.SECONDS)) {
                service.shutdownNow();
            }
        } catch (InterruptedException e) {
            service.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    /** The shutdown hook: shuts the shared executor down. */
    public static void b() {
        a(executor);
    }

    /** Runs the callable and sets the result to its value or its failure (a failed kotlin Result). */
    public static void c(TaskSource result, Callable callable) {
        try {
            result.setValue(callable.call());
        } catch (Throwable e) {
            result.setValue(kotlin.ResultKt.createFailure(e));
        }
    }
}
