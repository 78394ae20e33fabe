// Stand-in for the analytics (measurement) library's hub: the parts that its components share.
package app.measurement;

import app.push.A0_2;
import app.push.Q_2;
import app.push.g_2;

public final class MeasurementHub {
    public final MeasurementLogger logger = new MeasurementLogger();
    public final EventNames names = new EventNames();
    public final EventRecorder recorder = new EventRecorder();
    public final WorkerScheduler scheduler = new WorkerScheduler();
    public final MeasurementSettings settings = new MeasurementSettings();
    public final MeasurementUtils utils = new MeasurementUtils();
    public final Q_2 prefs = new Q_2();
    public final g_2 flags = new g_2();
    public final A0_2 eventLogger = new A0_2();

    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /**
     * This stub only checks for null, as ensureInitialized does.
     */
    public static void ensureReady(Object component) {
        ensureInitialized(component);
    }

    public static void ensureActive(Object component) {
        ensureInitialized(component);
    }
}
