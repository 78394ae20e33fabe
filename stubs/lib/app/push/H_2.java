package app.push;

import android.util.Log;

/** Stand-in for the measurement library's log, with its channels. */
public final class H_2 {
    public final Channel f = new Channel(Log.ERROR);
    public final Channel m = new Channel(Log.DEBUG);
    public final Channel n = new Channel(Log.VERBOSE);

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void b(String message) {
            Log.println(priority, "FA", message);
        }

        public void c(Object value, String message) {
            Log.println(priority, "FA", message + ": " + value);
        }

        public void d(String message, Object first, Object second) {
            Log.println(priority, "FA", message + ", " + first + ", " + second);
        }
    }
}
