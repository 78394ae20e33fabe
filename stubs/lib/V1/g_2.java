// Stand-in for okhttp's task logger: g() logs a task event, u() formats a duration in nanoseconds.
package V1;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class g_2 {
    private static final Logger LOGGER = Logger.getLogger("okhttp3.internal.concurrent.TaskRunner");

    private g_2() {
    }

    public static void g(Object task, Object queue, String message) {
        LOGGER.log(Level.FINE, queue + " " + message + ": " + task);
    }

    /**
     * Unlike okhttp, which pads the formatted duration to six characters, this stub returns it
     * unpadded.
     */
    public static String u(long nanos) {
        if (nanos <= -999_500_000L || nanos >= 999_500_000L) {
            return ((nanos + (nanos < 0 ? -500_000_000L : 500_000_000L)) / 1_000_000_000L) + " s ";
        }
        if (nanos <= -999_500L || nanos >= 999_500L) {
            return ((nanos + (nanos < 0 ? -500_000L : 500_000L)) / 1_000_000L) + " ms";
        }
        return ((nanos + (nanos < 0 ? -500L : 500L)) / 1_000L) + " µs";
    }
}
