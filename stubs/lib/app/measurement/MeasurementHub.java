// Stand-in for the analytics (measurement) library's hub: the parts that its components share.
package app.measurement;

public final class MeasurementHub {
    public final MeasurementLogger logger = new MeasurementLogger();
    public final EventNames names = new EventNames();
    public final EventRecorder recorder = new EventRecorder();
    public final WorkerScheduler scheduler = new WorkerScheduler();
    public final MeasurementSettings settings = new MeasurementSettings();
    public final MeasurementUtils utils = new MeasurementUtils();

    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void ensureReady(Object component) {
        ensureInitialized(component);
    }

    public static void ensureActive(Object component) {
        ensureInitialized(component);
    }
}
