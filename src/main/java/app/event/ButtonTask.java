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

import android.view.View;
import android.widget.Button;

import app.bookmark2.BookmarkHelper;
import app.bookmark2.IndexHelper;
import app.text2.ItemBean;
import cc.quarovo.tdstock.trading.Trade_AcctHold_SubActivity;
import cc.quarovo.tdstock.trading.Trade_AcctOrderDetailActivity;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * A posted piece of work chosen by kind, with its owner and argument.
 * Kinds 18 to 23 deliver a completed tasks.TaskResult: 18 and 19 for a CompletionForwarder
 * (continuation result, continuation task), 20 to 23 for a TaskCompletionDispatcher (complete,
 * failure, success listeners and a success continuation).
 * Kind 1 saves the server's bookmark items (a List of ItemBean) through a BookmarkHelper, kind 2
 * opens an IndexHelper's pending tab (arg: the tab buttons) and selects its pending row, kinds 25
 * and 26 show a quote error message on the holdings and order detail screens, and kind 24 is the
 * settle step of a swipe-dismiss drag (owner the behavior, arg the view).
 */
public final class ButtonTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;
    /** kind 24: the dragged view is being dismissed */
    public final boolean dismiss;

    public ButtonTask(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.dismiss = false;
    }

    public ButtonTask(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.kind = 24;
        this.owner = behavior;
        this.arg = view;
        this.dismiss = dismiss;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                BookmarkHelper helper = (BookmarkHelper) owner;
                for (Object item : (List) arg) {
                    helper.saveItem((ItemBean) item);
                }
                return;
            }
            case 2: {
                IndexHelper helper = (IndexHelper) owner;
                Button[] buttons = (Button[]) arg;
                if (helper.pendingTab < buttons.length && buttons[helper.pendingTab] != null) {
                    buttons[helper.pendingTab].performClick();
                }
                if (helper.pendingPosition >= 0) {
                    helper.listView.setSelection(helper.pendingPosition);
                }
                return;
            }
            case 24:
                // While the drag helper is still settling the view, this step runs again on the
                // next frame; once the view has reached its target, a dismissed view is hidden.
                if (((SwipeDismissBehavior) owner).a.continueSettling(true)) {
                    ((View) arg).postOnAnimation(this);
                } else if (dismiss) {
                    ((View) arg).setVisibility(View.GONE);
                }
                return;
            case 25:
                ((Trade_AcctHold_SubActivity) owner).showMessageDialog((String) arg);
                return;
            case 26:
                ((Trade_AcctOrderDetailActivity) owner).showInfo((String) arg);
                return;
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
