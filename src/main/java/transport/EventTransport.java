package transport;

import android.content.Context;

/** Where analytics events are sent: a transport id (priority), the app context and the events backend name. */
public final class EventTransport {
    /** The default transport id; null when none is set. */
    public static Integer transportId;

    public final Integer priority;
    public final Context context;
    public final String backendName;

    public EventTransport(Integer priority, Context context, String backendName) {
        this.priority = priority;
        this.context = context;
        this.backendName = backendName;
    }
}
