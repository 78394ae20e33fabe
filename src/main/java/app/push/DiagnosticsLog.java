/*
 * Gives the runtime one Channel per Android log priority, each writing under the tag AppRuntime
 * through Log.println. Several fields are aliases: warnings and both flagged variants point at the
 * same Channel as warning, and the error aliases point at error. A message therefore reaches the
 * log the same way whichever alias is used.
 */
package app.push;

import android.util.Log;

/** The runtime's log: one channel per level, each writing to the Android log. */
public class DiagnosticsLog {
    public static final String TAG = "AppRuntime";

    /** One level of the log. */
    public static final class Channel extends logsink.EventSink {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, TAG, message);
        }

        /**
         * The exception is appended through its toString, so no stack trace is written.
         */
        public void logWithException(Throwable e, String message) {
            Log.println(priority, TAG, message + ": " + e);
        }

        public void logWithParam(Throwable e, String message) {
            Log.println(priority, TAG, message + ": " + e);
        }

        public void report(Throwable e, String message) {
            Log.println(priority, TAG, message + ": " + e);
        }
    }

    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel info = new Channel(Log.INFO);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel warnings = warning;
    public final Channel warningFlagged = warning;
    public final Channel warningUnflagged = warning;
    public final Channel error = new Channel(Log.ERROR);
    public final Channel errors = error;
    public final Channel errorFlagged = error;
    public final Channel errorUnflagged = error;
}
