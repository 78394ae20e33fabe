/*
 * Checked exception that can be built from a Status.
 */
package messaging;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    public ApiException(Status status) {
        // Joins status.a and status.b with a colon, with an empty string for a null b.
        super(status.a + ": " + (status.b == null ? "" : status.b));
    }

    public ApiException() {
        super();
    }

    public ApiException(String str) {
        super(str);
    }

    public ApiException(String str, Throwable th) {
        super(str, th);
    }
}
