package app.event2;

/**
 * The priority of an event to send; events are stored and scheduled per priority.
 */
public enum ConfigKey {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
