package coroutine.lambda;

import continuation.Continuation;

/**
 * Base of the coroutine lambdas: remembers the continuation to complete into (null while the
 * lambda is only a function value).
 */
public abstract class BaseContinuation implements Continuation {
    public final Continuation completion;

    public BaseContinuation(Continuation completion) {
        this.completion = completion;
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}
