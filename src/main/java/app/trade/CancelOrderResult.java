/*
 * Immutable cancel outcome; the constructor takes the status code and message first and the
 * success flag last.
 */
package app.trade;

public final class CancelOrderResult {
    public final boolean success;
    public final String statusCode;
    public final String message;

    public CancelOrderResult(String statusCode, String message, boolean success) {
        this.success = success;
        this.statusCode = statusCode;
        this.message = message;
    }
}
