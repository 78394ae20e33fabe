// Stand-in for the analytics (measurement) library's proto helpers: parameter values, bundles as maps, EES events as event parcels.
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.H0_2;
import com.google.android.gms.internal.measurement.b_2;

import java.util.HashMap;
import java.util.Map;

public final class ProtoUtils {
    public void setParamValue(H0_2 param, Object value) {
        param.setValue(value);
    }

    public static HashMap bundleToMap(Bundle bundle, boolean unused) {
        HashMap map = new HashMap();
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }
        return map;
    }

    public static EventParcel toEvent(b_2 event) {
        Bundle bundle = new Bundle();
        for (Object o : event.c.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            new MeasurementUtils().putParam(bundle, (String) entry.getKey(), entry.getValue());
        }
        // The origin is always "app" here, and putParam stores each value that is not Long or
        // Double as a string.
        return new EventParcel(event.a, new EventParams(bundle), "app", event.b);
    }
}
