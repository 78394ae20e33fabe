package tasks;

import util.Checks;

/**
 * Manages a {@code TaskResult} that is completed from outside.
 *
 * <p/>This is useful for situations where you want to do some work asynchronously, and want to use
 * the task to notify observers of the work's completion/failure.
 */
public final class TaskCompletionSource {
    public final TaskResult task;
    public TaskCompletionSource() {
        task = new TaskResult();
    }

    public void setResult(Object result) {
        task.setResult(result);
    }
    /**
     * Sets the exception only if the task is not yet complete and returns false otherwise. A null
     * exception is rejected.
     */
    public boolean trySetException(Exception exception) {
        TaskResult task = this.task;
        Checks.checkNotNull(exception, "Exception must not be null");
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            task.complete = true;
            task.exception = exception;
        }
        // Listeners are flushed after the lock is released, so they never run while holding
        // task.lock.
        task.listeners.flush(task);
        return true;
    }
    /**
     * Like trySetException, but an already complete task is silently left unchanged.
     */
    public void trySetResult(Object result) {
        TaskResult task = this.task;
        synchronized (task.lock) {
            if (task.complete) {
                return;
            }
            task.complete = true;
            task.result = result;
        }
        task.listeners.flush(task);
    }

}
