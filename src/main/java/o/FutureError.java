package o;

/** The failure that a FutureValue completes with. */
public final class FutureError {
    public final Throwable exception;

    public FutureError(Throwable exception) {
        this.exception = exception;
    }
}
