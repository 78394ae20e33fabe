// Stand-in for the analytics (measurement) library's utilities: parameter values, events, answers to receivers.
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.K_2;

public final class MeasurementUtils {
    /** Strings, numbers and booleans are kept (booleans as 1/0); other values are dropped (null). */
    public Object normalizeParamValue(Object value, String name) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        return value instanceof String || value instanceof Long || value instanceof Double ? value
                : value instanceof Number ? (Object) ((Number) value).longValue() : null;
    }

    public void putParam(Bundle bundle, String name, Object value) {
        if (value instanceof Long) {
            bundle.putLong(name, (Long) value);
        } else if (value instanceof Double) {
            bundle.putDouble(name, (Double) value);
        } else if (value != null) {
            bundle.putString(name, value.toString());
        }
    }

    /**
     * The last argument is ignored; a null bundle gives empty parameters.
     */
    public EventParcel createEvent(String name, Bundle params, String origin, long timestamp, boolean unused) {
        return new EventParcel(name, new EventParams(params != null ? new Bundle(params) : new Bundle()), origin, timestamp);
    }

    public void sendString(String value, K_2 receiver) {
        Bundle bundle = new Bundle();
        bundle.putString("r", value);
        receiver.c(bundle);
    }
}
