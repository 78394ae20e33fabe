package executor;

import android.os.Handler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.executors.AppExecutors;

/**
 * The app's task executor: a thread pool whose idle threads end after a minute, or, made with a
 * Handler, an executor that posts each task to that handler's thread. Being an ExecutorService,
 * the pools of AppExecutors can be cast to it or to ExecutorService alike.
 */
public class TaskExecutor extends ThreadPoolExecutor {

    private static final AtomicInteger count = new AtomicInteger();

    private final Handler handler;

    /** A pool of up to threads threads; tasks beyond that wait in order. */
    public TaskExecutor(int threads) {
        this(threads, null);
    }

    /** Runs each task on handler's thread. */
    public TaskExecutor(Handler handler) {
        this(1, java.util.Objects.requireNonNull(handler, "handler"));
    }

    private TaskExecutor(int threads, Handler handler) {
        super(threads, threads, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "app-task-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        allowCoreThreadTimeOut(true);
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        if (handler != null) {
            if (!handler.post(command)) {
                throw new java.util.concurrent.RejectedExecutionException(handler + " is shutting down");
            }
            return;
        }
        super.execute(command);
    }

    /** The app's shared executors (some callers reach them through this class). */
    public static AppExecutors getInstance() {
        return AppExecutors.getInstance();
    }
}
