// Stand-in for play-services AppMeasurementDynamiteService: Google's measurement service is not present; it binds to nothing.
package com.google.android.gms.measurement.internal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AppMeasurementDynamiteService extends Service {
    /** the measurement hub; none is started here */
    public app.push.MeasurementService a;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
