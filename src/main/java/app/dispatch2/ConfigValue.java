/*
 * Immutable value holding a delta, a maximum allowed delay and a set of flags, used as the per-key
 * entry that SchedulerConfig reads; equality and hashing cover all three fields, so instances with
 * equal contents are interchangeable.
 */
package app.dispatch2;

import java.util.Set;

public final class ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ConfigValue) {
            ConfigValue configValue = (ConfigValue) obj;
            return delta == configValue.delta && maxAllowedDelay == configValue.maxAllowedDelay && flags.equals(configValue.flags);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long delta = this.delta;
        long maxDelay = this.maxAllowedDelay;
        // Each long is folded to an int by XORing its high and low halves, then mixed with the
        // multiplier 1000003; flags must be non-null here and in equals.
        return flags.hashCode() ^ (((((int) (delta ^ (delta >>> 32))) ^ 1000003) * 1000003) ^ ((int) (maxDelay ^ (maxDelay >>> 32)))) * 1000003;
    }

    @Override
    public final String toString() {
        return "ConfigValue{delta=" + delta + ", maxAllowedDelay=" + maxAllowedDelay + ", flags=" + flags + "}";
    }
}
