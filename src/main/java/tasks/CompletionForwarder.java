/*
 * Bridges a task to a Continuation. onComplete posts a ButtonTask on the executor, using job 18
 * when kind is 0 and 19 otherwise. The success, failure and cancel callbacks copy that outcome
 * into the task stored at construction.
 */
package tasks;

import app.event.ButtonTask;

import java.util.concurrent.Executor;

public final class CompletionForwarder implements OnCompleteListener, Navigator, OnFailureListener, OnCanceledListener {
  public final int kind;
  public final Executor executor;
  public final Continuation continuation;
  public final TaskResult task;

  public CompletionForwarder(Executor executor, Continuation continuation, TaskResult task, int kind) {
     this.kind=kind;
     this.executor = executor;
    this.continuation = continuation;
    this.task = task;
  }

  @Override
  public void onComplete(final TaskResult task) {
      if(kind==0)
          this.executor.execute(new ButtonTask(18, this, task));
      else
          this.executor.execute(new ButtonTask(19, this, task));
  }

  @Override
  public void onSuccess(Object result) {
    // Writes to the stored task, not the one passed to onComplete.
    task.setResult(result);
  }

  @Override
  public void onCanceled() {
    task.setCanceled();
  }

  @Override
  public void onFailure(Exception e) {
    task.setException(e);
  }
}
