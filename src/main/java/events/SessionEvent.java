/*
 * Holds one session event's type, session id and microsecond timestamp, and renders them as JSON
 * object text.
 */
package events;

/** A Firebase sessions event (session start) that BiometricNotificationHelper.logSessionEvent sends. */
public final class SessionEvent {
    public final String eventType;
    public final String sessionId;
    public final long timestampUs;

    public SessionEvent(String eventType, String sessionId, long timestampUs) {
        this.eventType = eventType;
        this.sessionId = sessionId;
        this.timestampUs = timestampUs;
    }

    @Override
    public String toString() {
        // The two strings go in quoted as given, and the timestamp as a bare number, so 5 gives
        // "timestamp_us":5.
        return "{\"event_type\":\"" + eventType + "\",\"session_id\":\"" + sessionId + "\",\"timestamp_us\":" + timestampUs + "}";
    }
}
