/*
 * Holds a one-time outcome in value and lets threads wait for it: the get methods block on the
 * done latch, which starts at 1, and then pass value through FutureState.unwrap, while isDone only
 * tests value for null. In cancel the value is stored before FutureState.complete is called.
 */
package app.future;

import app.state.FutureState;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future whose outcome is set once into value (FutureState.NULL_VALUE for a null result, a
 * FutureState.Failure for an exception); FutureState.complete releases the waiters.
 */
public class FutureValue implements Future<Object> {
    public volatile Object value;
    public final CountDownLatch done = new CountDownLatch(1);

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Null is the expected old value, so cancel returns true only when casValue reports
        // success; the Failure around a CancellationException is the shape isCancelled looks for.
        if (FutureState.helper.casValue(this, null, new FutureState.Failure(new java.util.concurrent.CancellationException()))) {
            FutureState.complete(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean isCancelled() {
        Object v = value;
        return v instanceof FutureState.Failure && ((FutureState.Failure) v).cause instanceof java.util.concurrent.CancellationException;
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        done.await();
        return FutureState.unwrap(value);
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // A timeout leaves value as it is.
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return FutureState.unwrap(value);
    }
}
