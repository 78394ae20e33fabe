package app.event;

import messaging.DirectExecutor;

import tasks.CompletionForwarder;
import tasks.Navigator;
import tasks.OnCanceledListener;
import tasks.OnCompleteListener;
import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.SuccessContinuation;
import tasks.TaskCompletionDispatcher;
import tasks.TaskResult;

import java.util.concurrent.CancellationException;

/**
 * A posted piece of work chosen by kind, with its owner and argument.
 * Kinds 18 to 23 deliver a completed tasks.TaskResult: 18 and 19 for a CompletionForwarder
 * (continuation result, continuation task), 20 to 23 for a TaskCompletionDispatcher (complete,
 * failure, success listeners and a success continuation).
 */
public final class ButtonTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public ButtonTask(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18: {
                CompletionForwarder forwarder = (CompletionForwarder) owner;
                TaskResult task = (TaskResult) arg;
                if (task.isCanceled()) {
                    forwarder.task.setCanceled();
                    return;
                }
                Object result;
                try {
                    result = forwarder.continuation.then(task);
                } catch (Exception e) {
                    forwarder.task.setException(causeOf(e));
                    return;
                }
                forwarder.task.setResult(result);
                return;
            }
            case 19: {
                CompletionForwarder forwarder = (CompletionForwarder) owner;
                try {
                    TaskResult next = (TaskResult) forwarder.continuation.then((TaskResult) arg);
                    if (next == null) {
                        forwarder.onFailure(new NullPointerException("Continuation returned null"));
                        return;
                    }
                    forward(next, forwarder, forwarder, forwarder);
                } catch (CancellationException e) {
                    forwarder.onCanceled();
                } catch (Exception e) {
                    forwarder.onFailure(causeOf(e));
                }
                return;
            }
            case 20:
                ((OnSuccessListener) ((TaskCompletionDispatcher) owner).listener).onSuccess((TaskResult) arg);
                return;
            case 21:
                ((OnFailureListener) ((TaskCompletionDispatcher) owner).listener).onFailure(((TaskResult) arg).getException());
                return;
            case 22:
                ((Navigator) ((TaskCompletionDispatcher) owner).listener).onSuccess(((TaskResult) arg).getResult());
                return;
            case 23: {
                TaskCompletionDispatcher dispatcher = (TaskCompletionDispatcher) owner;
                try {
                    TaskResult next = ((SuccessContinuation) dispatcher.lock).then(((TaskResult) arg).getResult());
                    if (next == null) {
                        dispatcher.onFailure(new NullPointerException("Continuation returned null"));
                        return;
                    }
                    forward(next, dispatcher, dispatcher, dispatcher);
                } catch (CancellationException e) {
                    dispatcher.onCanceled();
                } catch (Exception e) {
                    dispatcher.onFailure(causeOf(e));
                }
                return;
            }
        }
    }

    /** A failed task's result comes back as a RuntimeException around the task's exception. */
    private static Exception causeOf(Exception e) {
        if (e.getClass() == RuntimeException.class && e.getCause() instanceof Exception) {
            return (Exception) e.getCause();
        }
        return e;
    }

    /** Passes the outcome of next on to the success, failure or cancel listener. */
    private static void forward(TaskResult next, final Navigator success, final OnFailureListener failure, final OnCanceledListener canceled) {
        next.addOnCompleteListener(DirectExecutor.INSTANCE, new OnCompleteListener() {
            @Override
            public void onComplete(TaskResult task) {
                if (task.isCanceled()) {
                    canceled.onCanceled();
                } else if (task.getException() != null) {
                    failure.onFailure(task.getException());
                } else {
                    success.onSuccess(task.getResult());
                }
            }
        });
    }
}
