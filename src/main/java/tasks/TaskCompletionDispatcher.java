/*
 * Routes a finished TaskResult by a kind fixed by the constructor used, posting a job onto the
 * executor. onComplete's kind 0 posts only for cancelled tasks, 1 always posts, 2 only for failed
 * tasks, 3 only for successful tasks, and 4 always posts job 23. In kind 4, the success, failure
 * and cancel callbacks write into the TaskResult held in listener, so the continuation's outcome
 * lands there.
 */
package tasks;

import app.event.ButtonTask;

import java.util.concurrent.Executor;

/** Hands a completed task to a listener or a success continuation on an executor. */
public final class TaskCompletionDispatcher implements OnCompleteListener, Navigator, OnFailureListener, OnCanceledListener {
  public final int kind;
  // Lock object; in kind 4 it holds the SuccessContinuation instead
  public final Object lock;
  public final Executor executor;

  // Listener; in kind 4 it holds the task that receives the continuation's outcome
  public final Object	listener;

  public TaskCompletionDispatcher(Executor executor, OnCanceledListener listener)
  {
      this.kind=0;
      this.lock = new Object();
      this.executor=executor;
      this.listener = listener;
  }

 public TaskCompletionDispatcher(Executor executor, OnSuccessListener listener)
  {
      this.kind=1;
      this.lock = new Object();
      this.executor=executor;
      this.listener = listener;
   }

 public TaskCompletionDispatcher(Executor executor, OnFailureListener listener)
  {
      this.kind=2;
      this.lock = new Object();
      this.executor=executor;
      this.listener = listener;
  }

 public TaskCompletionDispatcher(Executor executor, Navigator listener)
  {
      this.kind=3;
      this.lock = new Object();
      this.executor=executor;
      this.listener = listener;
  }

  /**
   * Kind 4 stores the continuation in lock, but onComplete's case 4 never enters the empty
   * synchronized blocks, so it is never locked on.
   */
  public TaskCompletionDispatcher(Executor executor, SuccessContinuation continuation, TaskResult task)
  {
      this.kind=4;
      this.executor=executor;
      this.lock = continuation;
      this.listener = task;
  }

  private void dispatch(final TaskResult result) {
    // An empty synchronized block only waits until no other thread holds lock before posting.
    synchronized (lock) {}
    executor.execute(new ButtonTask(20, this, result));
  }
  private void dispatchIfPending(final TaskResult result)
  {
      // Posts only when the task neither succeeded nor was canceled: it failed.
      if (result.succeeded || result.canceled) {
          return;
      }
    synchronized (lock) {}
    executor.execute(new ButtonTask(21, this, result));
  }
  private void dispatchIfDone(final TaskResult result)
  {
      // Posts only when the task succeeded.
      if (!result.succeeded) {
          return;
       }
      synchronized (lock) {}
      executor.execute(new ButtonTask(22, this, result));
  }

  @Override
  public void onComplete(final TaskResult task) {
      switch( kind)
        {
            // Kind 0 posts job 10 only for a cancelled task; successful and failed tasks are
            // dropped.
            case 0:
              if (task.canceled) {
        synchronized (lock) {}
        executor.execute(new androidx.viewpager2.adapter.b_2(this,10));
    }
                break;

            case 1: dispatch(task); break;
            case 2: dispatchIfPending(task); break;
            case 3: dispatchIfDone(task); break;
            case 4: executor.execute(new ButtonTask(23, this, task)); break;
        }
   }

 /**
  * Only kind 4 stores a TaskResult in listener; this copies the result into it.
  */
 @Override
  public void onSuccess(Object result) {
      ((TaskResult) listener).setResult(result);
  }

 @Override
  public void onCanceled() {
      ((TaskResult) listener).setCanceled();
  }

@Override
  public void onFailure(Exception exception) {
      ((TaskResult) listener).setException(exception);
  }



}
