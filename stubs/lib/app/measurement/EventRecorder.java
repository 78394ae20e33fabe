// Stand-in for the analytics (measurement) library's event recorder: keeps the app instance id last read.
package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

public final class EventRecorder {
    public final AtomicReference cachedAppInstanceId = new AtomicReference();
}
