package app.concurrent;

import app.future.FutureValue;
import app.state.FutureState;

/** Completes a FutureValue from a task run elsewhere (TaskRunnable code 16). */
public final class ResultCompleter {
    public final FutureValue future;

    public ResultCompleter(FutureValue future) {
        this.future = future;
    }

    /** Fails the future unless it already has an outcome. */
    public boolean setException(Exception exception) {
        if (FutureState.helper.casValue(future, null, new FutureState.Failure(exception))) {
            FutureState.complete(future);
            return true;
        }
        return false;
    }
}
