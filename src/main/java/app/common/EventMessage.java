package app.common;

import app.event2.ConfigKey;

/**
 * Where stored events go: the name of the backend that sends them and their priority. The event
 * store keeps one row per message in transport_contexts.
 */
public final class EventMessage {
    public final String backendName;
    public final ConfigKey configKey;

    public EventMessage(String backendName, ConfigKey configKey) {
        this.backendName = backendName;
        this.configKey = configKey;
    }

    /** The same backend with another priority. */
    public EventMessage withConfigKey(ConfigKey configKey) {
        return new EventMessage(backendName, configKey);
    }

    public EventMessage withPriority(ConfigKey configKey) {
        return withConfigKey(configKey);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EventMessage)) {
            return false;
        }
        EventMessage other = (EventMessage) obj;
        return backendName.equals(other.backendName) && configKey == other.configKey;
    }

    @Override
    public int hashCode() {
        return backendName.hashCode() * 31 + configKey.hashCode();
    }

    @Override
    public String toString() {
        return "EventMessage(" + backendName + ", " + configKey + ")";
    }
}
