package clock;

/** A clock that reads the time since boot (BiometricHelper serves it). */
public interface EventClock {
    long elapsedRealtime();
}
