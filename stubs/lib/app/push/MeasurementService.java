package app.push;

import android.content.Context;
import android.os.Bundle;

import app.measurement.AppInfoParcel;

import java.util.UUID;

/**
 * Stand-in for the measurement (analytics) service: the runtime that its components hang on
 * (log, bundle queue, session). Analytics are not rebuilt: events stay on this device, and the
 * app instance id is a random id made once per process.
 */
public class MeasurementService extends AppRuntime {
    private static MeasurementService instance;

    public final Context context;
    public final DiagnosticsLog diagnostics;
    public final DiagnosticsLog logger;
    public BundleQueue bundleQueue;
    public MeasurementSession currentSession;
    public Bundle defaultEventParameters;
    final String appInstanceId = UUID.randomUUID().toString().replace("-", "");

    private MeasurementService(Context context) {
        this.context = context;
        this.diagnostics = new DiagnosticsLog();
        this.logger = this.diagnostics;
        this.log = this.diagnostics;
    }

    /** The one service of the process, made on first use from the given context. */
    public static synchronized MeasurementService create(Context context, Bundle options, Long startTimeMillis) {
        if (instance == null) {
            instance = new MeasurementService(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Fails when the log was not created. */
    public static void checkLog(DiagnosticsLog log) {
        checkComponent(log);
    }

    /** Hands the log to the service's components; it must exist. */
    public static void attachLog(DiagnosticsLog log) {
        checkComponent(log);
    }

    public MeasurementSession session() {
        return currentSession;
    }

    public String getAppInstanceId(AppInfoParcel appInfo) throws android.os.RemoteException {
        return appInstanceId;
    }

    public void setDefaultEventParameters(Bundle params, AppInfoParcel appInfo) throws android.os.RemoteException {
        this.defaultEventParameters = params == null ? null : new Bundle(params);
    }
}
