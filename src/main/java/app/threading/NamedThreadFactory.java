/*
 * Creates named threads in one of two modes chosen by the constructor and kept in kind. In mode 0,
 * delegate is the default thread factory and each thread gets the same name. In mode 1, delegate
 * is an AtomicLong counter whose value is appended to the name. Each runnable is wrapped before
 * its thread is created.
 */
package app.threading;

import threads.RunnableWrapper;

import common.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {

    public final Object delegate;
    public final String threadName;
    public final int kind;

    public NamedThreadFactory(final String threadName) {
        this.kind = 0;
        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        this.delegate = threadFactory;
        this.threadName = threadName;
    }

    public NamedThreadFactory(final String threadName, AtomicLong delegate) {
        this.kind = 1;
        this.threadName = threadName;
        this.delegate = delegate;
    }

    @Override
    public final Thread newThread(final Runnable r) {
        Runnable safeRunnable;
        switch (kind) {
            case 1:
                safeRunnable = new SafeRunnable(r);
                Thread thread2 = Executors.defaultThreadFactory().newThread(safeRunnable);
                // getAndIncrement gives each thread a distinct number. Prefix "io-" with the
                // counter at 3 gives "io-3" and leaves the counter at 4.
                thread2.setName(threadName + ((AtomicLong) delegate).getAndIncrement());
                return thread2;
            default:
                safeRunnable = new RunnableWrapper(r, 1);
                Thread thread = ((ThreadFactory) delegate).newThread(safeRunnable);
                // Every thread from this mode gets the same name.
                thread.setName(threadName);
                return thread;
        }
    }
}
