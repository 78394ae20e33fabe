// Stand-in for the analytics (measurement) library's service binder: hands events to the engine.
package app.measurement;

public final class MeasurementServiceBinder {
    public final MeasurementEngine engine;

    public MeasurementServiceBinder(MeasurementEngine engine) {
        this.engine = engine;
    }

    public void dispatchEvent(EventParcel event, AppInfoParcel appInfo) {
        engine.logEvent(event, appInfo.appId);
    }
}
