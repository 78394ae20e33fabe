package logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The push and connection side's logger: Logger2's static loggers (inherited) plus an exception
 * logger and the current-time strings that the push service stores with its statuses.
 */
public class AppLog extends Logger2 {

    public static void exception(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    /** The current local time as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String timestamp() {
        return now();
    }

    /** The time that prefixes a service status line ("<time> Connecting"). */
    public static String statusPrefix() {
        return now();
    }
}
