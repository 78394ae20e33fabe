package app.push;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the measurement service holder (analytics are not rebuilt): it holds the service
 * and its runtime, and writes the events recorded through it to the log.
 */
public class ServiceHolder {
    public Object service;
    public Object runtime;

    public void recordEvent(String origin, String name, Bundle params, boolean fromClient,
            boolean sendToListeners, long timestampMillis) {
        Log.d(DiagnosticsLog.TAG, "event " + origin + "/" + name + " " + params + " at " + timestampMillis);
    }
}
