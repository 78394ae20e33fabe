package callbacks;

import app.error.ResultEvent;
import app.error.UpdateListener;
import logging.Logger2;
import tasks.OnCompleteListener;
import tasks.TaskCompletionSource;
import tasks.TaskResult;

/**
 * Kind 2: hands a finished task's outcome (result, failure or cancel) on to a TaskCompletionSource.
 * Kind 10: the answer to the trade screen's reconnect (its relogin), which is only logged.
 */
public final class ResultCallback implements OnCompleteListener, UpdateListener {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onComplete(TaskResult task) {
        TaskCompletionSource source = (TaskCompletionSource) target;
        if (task.isCanceled()) {
            source.task.setCanceled();
        } else if (task.getException() != null) {
            source.task.setException(task.getException());
        } else {
            source.task.setResult(task.getResult());
        }
    }

    @Override
    public void onReceive(ResultEvent resultEvent) {
        Logger2.debug("BaseTradeActivity", "reconnect: " + (resultEvent != null && resultEvent.success));
    }
}
