package tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The shared runner of the WebSocket's background work (writer, pings, reader). */
public final class TaskRunner {
    public static final TaskRunner INSTANCE = new TaskRunner();

    public final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "TaskRunner");
        t.setDaemon(true);
        return t;
    });

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
