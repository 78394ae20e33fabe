// Stand-in for play-services Task: a result that is set once and handed to the listeners added before or after.
package com.google.android.gms.tasks;

import androidx.core.util.Callbacks;
import java.util.ArrayList;

public class Task<T> {
    public interface OnCompleteListener<T> {
        void onComplete(Task<T> task);
    }

    private boolean complete;
    private T result;
    private Exception exception;
    private final ArrayList<OnCompleteListener<T>> listeners = new ArrayList<>();

    public static <T> Task<T> forResult(T result) {
        Task<T> t = new Task<>();
        t.setResult(result);
        return t;
    }

    public static <T> Task<T> forException(Exception e) {
        Task<T> t = new Task<>();
        t.setException(e);
        return t;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * A failed task throws IllegalStateException here, not play-services'
     * RuntimeExecutionException; an incomplete one returns null instead of throwing.
     */
    public synchronized T getResult() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /**
     * Completing twice overwrites the result, where play-services' TaskCompletionSource throws.
     */
    public void setResult(T value) {
        synchronized (this) {
            result = value;
            complete = true;
        }
        fire();
    }

    public void setException(Exception e) {
        synchronized (this) {
            exception = e;
            complete = true;
        }
        fire();
    }

    /**
     * Listeners run on the thread that completes or adds them, not on the main thread as in
     * play-services.
     */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        boolean now;
        synchronized (this) {
            now = complete;
            if (!now) {
                listeners.add(listener);
            }
        }
        if (now) {
            listener.onComplete(this);
        }
        return this;
    }

    /** addOnSuccessListener: the listener's onSuccess(result) runs when the task succeeds */
    public Task<T> k(Object listener) {
        return addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Callbacks.call(listener, "onSuccess", task.getResult());
            }
        });
    }

    /** onSuccessTask: the continuation's then(result) runs when the task succeeds */
    public Task<Object> onSuccessTask(Object continuation) {
        Task<Object> next = new Task<>();
        addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                next.setException(task.getException());
                return;
            }
            try {
                Object r = Callbacks.call(continuation, "then", task.getResult());
                next.setResult(r);
            } catch (RuntimeException e) {
                next.setException(e);
            }
        });
        return next;
    }

    private void fire() {
        ArrayList<OnCompleteListener<T>> toCall;
        synchronized (this) {
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<T> l : toCall) {
            l.onComplete(this);
        }
    }
}
