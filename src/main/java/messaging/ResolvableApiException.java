package messaging;

import com.google.android.gms.common.api.Status;

/** An ApiException whose status carries a resolution (a PendingIntent the user can act on). */
public class ResolvableApiException extends ApiException {
    public ResolvableApiException(Status status) {
        super(status);
    }
}
