/*
 * Blocks the calling thread, polling every 10 ms until the task completes or 4 s have passed, then
 * returns the result or throws the task's exception wrapped.
 */
package crash;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import tasks.TaskResult;

/** Waits (at most 4 s) for a task to complete and gives its result. */
public final class TaskAwaiter {
    private static final long TIMEOUT_MILLIS = 4000;

    private TaskAwaiter() {
    }

    public static Object await(TaskResult task) throws InterruptedException, TimeoutException, ExecutionException {
        // The deadline is fixed once, so a task that never completes costs about 4000 ms before
        // TimeoutException.
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (!task.isComplete()) {
            if (System.currentTimeMillis() >= end) {
                throw new TimeoutException();
            }
            Thread.sleep(10);
        }
        // A failed task surfaces as ExecutionException; otherwise the result is returned, and it
        // may be null.
        if (task.exception != null) {
            throw new ExecutionException(task.exception);
        }
        return task.result;
    }
}
