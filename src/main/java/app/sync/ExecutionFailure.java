package app.sync;

/** A guarded action could not run because the store could not be opened. */
public class ExecutionFailure extends RuntimeException {
    public ExecutionFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
