package app.core;

/**
 * The outcome of an HTTP request to the app's server, as handed to a ResponseHandler: the status
 * code ("0" success, "1" no network, "-9" failure, "-1" session expired, or the HTTP code), the
 * message that goes with it, the error the server reported, and while parsing the root element of
 * the answer. code is the status as the handlers read it.
 */
public final class AppExecutors {
    public final int kind;
    public Object code;
    public Object status;
    public Object message;
    public Object errorMessage;
    public Object content;

    public AppExecutors(int kind, boolean unused) {
        this.kind = kind;
        this.code = "";
        this.status = "";
        this.message = "";
    }

    public AppExecutors(int kind, String status, String message) {
        this.kind = kind;
        this.code = status;
        this.status = status;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Response{status=" + status + ", message=" + message + ", errorMessage=" + errorMessage + "}";
    }
}
