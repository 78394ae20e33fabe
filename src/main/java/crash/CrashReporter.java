package crash;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.TaskCompletionSource;
import tasks.TaskResult;

/** Keeps the app's breadcrumbs and crashes; all its work runs in order on one background thread (backend). */
public final class CrashReporter {
    public final Backend backend = new Backend();
    public final List<String> breadcrumbs = new ArrayList<>();
    public final List<String> crashes = new ArrayList<>();

    /** Runs tasks one at a time, in the order given. */
    public static final class Backend {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void enqueue(Runnable task) {
            executor.execute(task);
        }

        public TaskResult submit(Callable<?> task) {
            TaskCompletionSource source = new TaskCompletionSource();
            executor.execute(() -> {
                try {
                    source.trySetResult(task.call());
                } catch (Exception e) {
                    source.trySetException(e);
                }
            });
            return source.task;
        }
    }
}
