package app.metrics;

/** Why stored events were dropped; the store keeps the ordinal in log_event_dropped.reason. */
public enum DropReason {
    MESSAGE_TOO_OLD,
    MAX_RETRIES_REACHED,
    INVALID_PAYLOD
}
