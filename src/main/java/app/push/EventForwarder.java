/*
 * Bridges the EventListener callback to a remote listener: each event's time, extras, name and
 * origin go straight to listener.g, and a RemoteException thrown across that call is caught and
 * reported through the service's runtime log rather than reaching the caller.
 */
package app.push;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class EventForwarder
        implements
        EventListener {

    public final com.google.android.gms.internal.measurement.M_2 listener;
    public final AppMeasurementDynamiteService service;

    public EventForwarder ( AppMeasurementDynamiteService  service,
                    com.google.android.gms.internal.measurement.M_2 listener )
    {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void onEvent ( long time, Bundle extras, String name, String origin )
    {
        try
            {
                listener.g( time, extras, name, origin );
            }
        catch ( RemoteException anException )
            {
                // With no runtime on the service the failure is dropped without any report.
                AppRuntime runtime = this.service.a;
                if ( runtime != null )
                    {
                        DiagnosticsLog log = runtime.log;
                        AppRuntime.checkComponent( log );
                        log.error.report( anException, "Event listener threw exception" );
                    }
            }
    }

}
