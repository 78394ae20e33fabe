// Stand-in for the analytics (measurement) library's engine: keeps the events and properties logged on this device (no upload).
package app.measurement;

import java.util.ArrayList;
import java.util.HashMap;

public final class MeasurementEngine {
    public final MeasurementHub hub;
    public final ConfigStore configStore = new ConfigStore();
    public final ProtoUtils protoUtils = new ProtoUtils();
    public final MeasurementDatabase database;
    public final ArrayList<EventParcel> events = new ArrayList<>();
    public final HashMap<String, Object> userProperties = new HashMap<>();
    public final HashMap<String, ConditionalPropertyParcel> conditionalProperties = new HashMap<>();

    public MeasurementEngine(MeasurementHub hub) {
        this.hub = hub;
        this.database = new MeasurementDatabase(this, hub);
    }

    public static void ensureRegistered(Object component) {
        MeasurementHub.ensureInitialized(component);
    }

    public MeasurementLogger logger() {
        return hub.logger;
    }

    public MeasurementUtils utils() {
        return hub.utils;
    }

    public void checkOnWorkerThread() {
        hub.scheduler.checkOnWorkerThread();
    }

    /**
     * appId is ignored: every event goes into one in-memory list.
     */
    public synchronized void logEvent(EventParcel event, String appId) {
        events.add(event);
    }

    /**
     * appInfo is ignored, so a second save of a name replaces the first.
     */
    public synchronized void saveUserProperty(UserPropertyParcel property, AppInfoParcel appInfo) {
        userProperties.put(property.name, property.getValue());
    }

    public synchronized void removeUserProperty(String name, AppInfoParcel appInfo) {
        userProperties.remove(name);
    }

    public synchronized void saveConditionalProperty(ConditionalPropertyParcel property, AppInfoParcel appInfo) {
        conditionalProperties.put(property.property.name, property);
    }

    public synchronized void removeConditionalProperty(ConditionalPropertyParcel property, AppInfoParcel appInfo) {
        conditionalProperties.remove(property.property.name);
    }
}
