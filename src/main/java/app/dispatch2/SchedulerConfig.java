/*
 * Maps config keys to ConfigValue entries and computes retry delays from them using an injected
 * clock; equality and hashing cover both the clock and the map.
 */
package app.dispatch2;

import app.clock.EventClock;

import app.event2.ConfigKey;

import java.util.HashMap;

public final class SchedulerConfig {
    public final EventClock clock;
    public final HashMap configs;

    public SchedulerConfig(EventClock eventClock, HashMap configs) {
        this.clock = eventClock;
        this.configs = configs;
    }

    /**
     * The result is 3^(maxAdditionalDelay-1) × delta × factor, raised to at least numAttempts
     * minus now and capped at maxAllowedDelay; with delta 1000 and maxAdditionalDelay 3 the factor
     * is ln 10000 / ln 2000 ≈ 1.21, giving about 10905 before clamping.
     */
    public final long computeDelay(ConfigKey configKey, long numAttempts, int maxAdditionalDelay) {
        long remaining = numAttempts - clock.getTime();
        ConfigValue configValue = (ConfigValue) configs.get(configKey);
        long delta = configValue.delta;
        int exponent = maxAdditionalDelay - 1;
        // A delta of 1 or less becomes 2 only inside the logarithm; with maxAdditionalDelay 1 the
        // log of zero is negative infinity, so factor falls to 1 and the product is just delta.
        long base = delta > 1L ? delta : 2L;
        double factor = Math.max(1.0, Math.log(10000.0) / Math.log(base * exponent));
        return Math.min(Math.max((long) (Math.pow(3.0, exponent) * delta * factor), remaining), configValue.maxAllowedDelay);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof SchedulerConfig) {
                SchedulerConfig schedulerConfig = (SchedulerConfig) obj;
                return clock.equals(schedulerConfig.clock) && configs.equals(schedulerConfig.configs);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return ((clock.hashCode() ^ 1000003) * 1000003) ^ configs.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + clock + ", values=" + configs + "}";
    }
}
