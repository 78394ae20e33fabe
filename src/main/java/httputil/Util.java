package httputil;

import java.util.concurrent.TimeUnit;

public final class Util {
    private Util() {
    }

    /** The duration in milliseconds as an int; fails when it is negative, too large, or rounds to 0. */
    public static int checkDuration(String name, long duration, TimeUnit unit) {
        if (duration < 0) throw new IllegalStateException(name + " < 0");
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) throw new IllegalArgumentException(name + " too large.");
        if (millis == 0 && duration > 0) throw new IllegalArgumentException(name + " too small.");
        return (int) millis;
    }
}
