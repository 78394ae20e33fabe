package eventstore;

import java.util.HashMap;
import java.util.Map;

/**
 * One stored event: the log source it came from, when it happened, its encoded payload and its
 * metadata. toBuilder() gives a copy that put() extends and build() returns.
 */
public final class EventRecord {
    public final String transportName;
    public final long timestampMs;
    public final long uptimeMs;
    public final byte[] payload;
    public final Integer code;
    public final HashMap<String, String> metadata;

    public EventRecord(String transportName, long timestampMs, long uptimeMs, byte[] payload, Integer code, Map<String, String> metadata) {
        this.transportName = transportName;
        this.timestampMs = timestampMs;
        this.uptimeMs = uptimeMs;
        this.payload = payload;
        this.code = code;
        this.metadata = new HashMap<>(metadata);
    }

    public EventRecord toBuilder() {
        return new EventRecord(transportName, timestampMs, uptimeMs, payload, code, metadata);
    }

    public EventRecord put(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    public EventRecord build() {
        return this;
    }
}
