// Stand-in for the analytics (measurement) library's worker: one thread that runs the library's tasks in order.
package app.measurement;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkerScheduler {
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> new Thread(r, "Measurement Worker"));
    private volatile Thread workerThread;

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void post(Runnable task) {
        worker.execute(() -> {
            workerThread = Thread.currentThread();
            task.run();
        });
    }
}
