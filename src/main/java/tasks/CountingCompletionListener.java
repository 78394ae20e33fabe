package tasks;

import java.util.concurrent.ExecutionException;

/**
 * Completes a {@link TaskResult} once a given number of tasks have finished: with the last failure
 * if any failed, else as cancelled if any were cancelled, else with a null result.
 */
public final class CountingCompletionListener implements Navigator, OnFailureListener, OnCanceledListener {
  public final Object lock;
  public final int totalCount;
  public final TaskResult taskCompletionSource;
  /**
   * The counters, exception and cancelled are guarded by lock.
   */
  public int successCount;
  public int failureCount;
  public int cancelCount;
  public Exception exception;
  public boolean cancelled;

  public CountingCompletionListener(int total, TaskResult taskCompletionSource) {
    this.lock = new Object();
    this.totalCount = total;
    this.taskCompletionSource = taskCompletionSource;
  }

  // Must be called with lock held.
  public void checkComplete() {
    // Completes only on exact equality, so with a total of 3 the third callback finishes the task.
    // A total of 0 never completes here, because this check only runs after a count goes up.
    if(successCount + failureCount + cancelCount == totalCount) {
      // A failure wins over a cancellation, and only the latest exception is kept. The message
      // still counts all failures, e.g. "2 out of 3 underlying tasks failed".
      if (exception != null) {
        taskCompletionSource.setException(new ExecutionException(failureCount + " out of " +
            totalCount + " underlying tasks failed", exception));
      } else if (cancelled) {
        taskCompletionSource.setCanceled();
      } else {
        taskCompletionSource.setResult(null);
      }
    }
  }

  @Override
  public void onSuccess(Object ignored) {
    synchronized (lock) {
      successCount += 1;
      checkComplete();
    }
  }

  @Override
  public void onCanceled() {
    synchronized (lock) {
      cancelCount += 1;
      cancelled = true;
      checkComplete();
    }
  }

  @Override
  public void onFailure(Exception e) {
    synchronized (lock) {
      failureCount += 1;
      exception = e;
      checkComplete();
    }
  }
}
