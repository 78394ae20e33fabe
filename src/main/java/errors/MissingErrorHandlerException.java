package errors;

/** An error that reached a subscriber with no error handler. */
public final class MissingErrorHandlerException extends RuntimeException {
    public MissingErrorHandlerException(String message, Throwable cause) {
        super(message, cause);
    }
}
