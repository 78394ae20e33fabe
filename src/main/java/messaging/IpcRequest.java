package messaging;

import android.os.Bundle;

import tasks.TaskCompletionSource;

/** One request to the messaging service: its id, what it asks (what, data), and the task it completes. */
public class IpcRequest {
    public final int requestId;
    public final int what;
    public final Bundle data;
    public final TaskCompletionSource b = new TaskCompletionSource();

    public IpcRequest(int requestId, int what, Bundle data) {
        this.requestId = requestId;
        this.what = what;
        this.data = data;
    }

    public void fail(ApiException exception) {
        b.trySetException(exception);
    }

    public void finish(Object result) {
        b.trySetResult(result);
    }

    @Override
    public String toString() {
        return "Request { what=" + what + " id=" + requestId + "}";
    }
}
