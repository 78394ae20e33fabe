/*
 * A Callable that appends one line, the timestamp, the thread's name and the throwable's text
 * joined by spaces, to the reporter's crash list and returns null, so a task made from it
 * completes with null.
 */
package crash;

import java.util.concurrent.Callable;

import dispatch.UncaughtExceptionInfo;

/** Records an uncaught exception: when, on which thread, and the throwable. */
public final class UncaughtExceptionTask implements Callable<Object> {
    private final CrashReporter reporter;
    private final long timestamp;
    private final Throwable throwable;
    private final Thread thread;
    private final UncaughtExceptionInfo info;

    public UncaughtExceptionTask(CrashReporter reporter, long timestamp, Throwable throwable, Thread thread, UncaughtExceptionInfo info) {
        this.reporter = reporter;
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
        this.info = info;
    }

    @Override
    public Object call() {
        // Locks the reporter, the same lock BreadcrumbTask takes, so additions to its lists never
        // run at once.
        synchronized (reporter) {
            // E.g. timestamp 42 on thread "main" gives "42 main java.lang.RuntimeException: boom".
            reporter.crashes.add(timestamp + " " + thread.getName() + " " + throwable);
        }
        return null;
    }
}
