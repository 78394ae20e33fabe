package app.executors;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.common.EventMessage;
import java.util.function.BiFunction;

import executor.TaskExecutor;

/**
 * The app's shared executors, one instance for the process. Each field holds a TaskExecutor, so
 * callers may cast it to TaskExecutor or ExecutorService. The general pool runs short jobs
 * (requests' callbacks, database writes, screen switches); diskIO and serialExecutor run one task
 * at a time, in order; the network pool runs network calls.
 */
public final class AppExecutors {

    private static volatile AppExecutors instance;

    public final Executor executor;
    public final Executor backgroundExecutor;
    public final Executor taskExecutor;
    public final Executor primaryExecutor;
    public final Executor secondaryExecutor;
    public final Executor diskIO;
    public final Executor serialExecutor;
    public final Executor networkIO;
    public final Executor networkExecutor;
    public final Executor ioExecutor;
    /** The main thread: a finished request's answer reaches its callback there (HttpRequestHandler, SessionManager). */
    public final Executor mainThread;

    private AppExecutors() {
        TaskExecutor general = new TaskExecutor(4);
        TaskExecutor serial = new TaskExecutor(1);
        TaskExecutor network = new TaskExecutor(3);
        this.executor = general;
        this.backgroundExecutor = general;
        this.taskExecutor = general;
        this.primaryExecutor = general;
        this.secondaryExecutor = general;
        this.diskIO = serial;
        this.serialExecutor = serial;
        this.networkIO = network;
        this.networkExecutor = network;
        this.ioExecutor = network;
        this.mainThread = new TaskExecutor(new android.os.Handler(android.os.Looper.getMainLooper()));
    }

    /**
     * Makes the task that uploads a destination's stored events for an attempt (a StartupTask on
     * the uploader); set where the event store is built.
     */
    public BiFunction<EventMessage, Integer, Runnable> uploadTasks;
    private ScheduledExecutorService uploadTimer;

    /**
     * Uploads the stored events of message's destination later, after a delay that doubles with
     * each attempt (30 s first); force uploads at once.
     */
    public synchronized void schedule(EventMessage message, int attempt, boolean force) {
        if (uploadTasks == null) {
            return;
        }
        if (uploadTimer == null) {
            uploadTimer = Executors.newSingleThreadScheduledExecutor();
        }
        long delayMs = force ? 0L : 30000L << Math.min(Math.max(attempt - 1, 0), 10);
        uploadTimer.schedule(uploadTasks.apply(message, attempt), delayMs, TimeUnit.MILLISECONDS);
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }
}
