/*
 * Adapts task results in two ways: as a success continuation it wraps a Bundle in a new task
 * through g1_2.q, passing null instead when the Bundle has a "google.messenger" key, and a null
 * Bundle passes straight through. As a continuation it returns a succeeded task's result or
 * throws. Both shared instances are stateless.
 */
package messaging;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.measurement.g1_2;

import tasks.Continuation;
import tasks.SuccessContinuation;
import tasks.TaskResult;

import java.io.IOException;

public final class RpcResponseConverter implements SuccessContinuation, Continuation {

    @Override
    public TaskResult then(Object result) {
        Bundle obj = (Bundle) result;
        if (obj != null && obj.containsKey("google.messenger")) {
            return g1_2.q(null);
        }

        return g1_2.q(obj);
    }

    @Override
    public Object then(TaskResult task) throws IOException {
        if (task.succeeded) {
            return task.getResult();
        }
        if (Log.isLoggable("Rpc", Log.DEBUG)) {
            String error = String.valueOf(task.getException());
            // The extra 22 is the length of the "Error making request: " prefix, so the builder
            // never grows.
            StringBuilder builder = new StringBuilder(error.length() + 22);
            builder.append("Error making request: ");
            builder.append(error);
            Log.d("Rpc", builder.toString());
        }
        // Any task that did not succeed becomes this one IOException, with its exception as the cause.
        throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }
    public static final RpcResponseConverter instance = new RpcResponseConverter();
    public static final RpcResponseConverter secondaryInstance = new RpcResponseConverter();
}
