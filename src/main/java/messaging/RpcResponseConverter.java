package messaging;

import J1.a_2;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.measurement.g1_2;

import tasks.o_2;

import java.io.IOException;

public final class RpcResponseConverter implements i2.a_2, i2.g_2 {

    @Override
    public o_2 g(Object result) {
        Bundle obj = (Bundle) result;
        int i = a_2.h;
        // A bundle holding the "google.messenger" key gives a task with a null result. Any other
        // bundle, or null, is passed through unchanged.
        if (obj != null && obj.containsKey("google.messenger")) {
            return g1_2.q(null);
        }

        return g1_2.q(obj);
    }

    @Override
    public Object p(o_2 task) throws IOException {
        if (task.j()) {
            return task.g();
        }
        if (Log.isLoggable("Rpc", 3)) {
            String error = String.valueOf(task.f());
            // 22 is the length of "Error making request: ".
            StringBuilder builder = new StringBuilder(error.length() + 22);
            builder.append("Error making request: ");
            builder.append(error);
            Log.d("Rpc", builder.toString());
        }
        // Any task for which j() is false becomes this one IOException, with f() as its cause.
        throw new IOException("SERVICE_NOT_AVAILABLE", task.f());
    }
    public static final RpcResponseConverter instance = new RpcResponseConverter();
    public static final RpcResponseConverter secondaryInstance = new RpcResponseConverter();
}
