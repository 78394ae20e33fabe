/*
 * A task completes once through setResult, setException or setCanceled. Each of these sets
 * complete under lock and then flushes the listener queue after releasing it.
 * addOnCompleteListener wraps each listener so that it runs on its own executor. If the task is
 * already complete, the add flushes at once, so a listener added after completion is still called.
 * getResult requires completion and rethrows a stored exception wrapped in a RuntimeException.
 */
package tasks;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * The result of an asynchronous task: completes once, with a result, an exception or a
 * cancellation, and then calls the listeners that were added (at once for later ones).
 */
public final class TaskResult {

    /** Listeners waiting for completion; flush calls them all once the task is complete. */
    public static final class ListenerQueue {
        private final Object lock = new Object();
        private Queue<OnCompleteListener> queue;
        /**
         * Only one thread drains at a time. A flush that arrives during draining returns at once,
         * and the draining thread still calls listeners added meanwhile because it polls until the
         * queue is empty.
         */
        private boolean flushing;

        public void add(OnCompleteListener listener) {
            synchronized (lock) {
                if (queue == null) {
                    queue = new ArrayDeque<OnCompleteListener>();
                }
                queue.add(listener);
            }
        }

        public void flush(TaskResult task) {
            synchronized (lock) {
                // A null queue means no listener was ever added, so there is nothing to call.
                if (queue == null || flushing) {
                    return;
                }
                flushing = true;
            }
            while (true) {
                OnCompleteListener next;
                synchronized (lock) {
                    // Polling removes the listener under the lock, so each one is called once, and
                    // the lock is not held while listener code runs.
                    next = queue.poll();
                    if (next == null) {
                        flushing = false;
                        return;
                    }
                }
                next.onComplete(task);
            }
        }
    }

    public final Object lock = new Object();
    public final ListenerQueue listeners = new ListenerQueue();
    public boolean complete;
    public boolean canceled;
    public volatile boolean succeeded;
    public Object result;
    public Exception exception;

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Object getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new IllegalStateException("Task is already canceled.");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public void setResult(Object result) {
        synchronized (lock) {
            // Only the first completion counts: a later setResult or setException throws, while
            // setCanceled returns false instead.
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            succeeded = true;
            this.result = result;
        }
        // The flush comes after the lock is released, so listeners that call getResult see the
        // finished state.
        listeners.flush(this);
    }

    public void setException(Exception exception) {
        if (exception == null) {
            throw new NullPointerException("Exception must not be null");
        }
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.exception = exception;
        }
        listeners.flush(this);
    }

    public boolean setCanceled() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            canceled = true;
        }
        listeners.flush(this);
        return true;
    }

    /** The listener runs on the executor once the task is complete. */
    public TaskResult addOnCompleteListener(final Executor executor, final OnCompleteListener listener) {
        listeners.add(new OnCompleteListener() {
            public void onComplete(final TaskResult task) {
                executor.execute(new Runnable() {
                    public void run() {
                        listener.onComplete(task);
                    }
                });
            }
        });
        // This check comes after the add. If completion came first, its flush may have found an
        // empty queue, so this flush delivers the new listener; otherwise the completing call will
        // flush it.
        synchronized (lock) {
            if (!complete) {
                return this;
            }
        }
        listeners.flush(this);
        return this;
    }
}
