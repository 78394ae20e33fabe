package remote;

import android.os.Bundle;

import java.util.Map;

import collections.CompactMap;

/**
 * A message that FCM hands to FirebaseMessagingService.onMessageReceived: the intent extras in
 * bundle; getData() gives the data payload (the extras that are not FCM's own "google.*",
 * "from", "message_type" and "collapse_key" keys).
 */
public final class PushMessage {
    public final Bundle bundle;
    private Map<String, String> data;

    public PushMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        if (data == null) {
            CompactMap<String, String> map = new CompactMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    map.put(key, (String) value);
                }
            }
            data = map;
        }
        return data;
    }

    /** google.sent_time in milliseconds, 0 when absent. */
    public long getSentTime() {
        Object value = bundle.get("google.sent_time");
        if (value instanceof Long) return (Long) value;
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
