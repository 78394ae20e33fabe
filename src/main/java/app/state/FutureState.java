/*
 * Keeps a FutureValue's outcome in its value slot: null means still pending, NULL_VALUE a null
 * result, and a Failure a thrown cause. A completer sets the slot with casValue and then calls
 * complete to release the threads waiting on done; unwrap turns a stored slot back into the
 * caller's result.
 */
package app.state;

import app.future.FutureValue;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Sets a FutureValue's outcome atomically, once, and releases its waiters. */
public final class FutureState {
    /** Stands for a null result, since null in the slot means "not done yet". */
    public static final Object NULL_VALUE = new Object();
    public static final FutureState helper = new FutureState();
    private static final AtomicReferenceFieldUpdater<FutureValue, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(FutureValue.class, Object.class, "value");

    /** A failed outcome. */
    public static final class Failure {
        public final Throwable cause;

        public Failure(Throwable cause) {
            this.cause = cause;
        }
    }

    /**
     * Succeeds only while the slot still holds expect, so of two completions racing from null only
     * one wins.
     */
    public boolean casValue(FutureValue future, Object expect, Object update) {
        return VALUE.compareAndSet(future, expect, update);
    }

    public static void complete(FutureValue future) {
        future.done.countDown();
    }

    /**
     * A CancellationException cause is rethrown as it is, any other cause comes wrapped in an
     * ExecutionException.
     */
    public static Object unwrap(Object value) throws ExecutionException {
        if (value instanceof Failure) {
            Throwable cause = ((Failure) value).cause;
            if (cause instanceof CancellationException) {
                throw (CancellationException) cause;
            }
            throw new ExecutionException(cause);
        }
        return value == NULL_VALUE ? null : value;
    }
}
