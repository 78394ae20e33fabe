package logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The push and connection side's logger: Logger2's static loggers plus an exception logger and
 * the current-time strings that the push service stores with its statuses. Its (tag, message)
 * lines also go to the push log screen while it is open (TDPushLogInfoActivity.appendLog).
 */
public class AppLog extends Logger2 {

    public static void d(String tag, String msg) { Logger2.d(tag, msg); show(tag, msg); }

    public static void i(String tag, String msg) { Logger2.i(tag, msg); show(tag, msg); }

    public static void w(String tag, String msg) { Logger2.w(tag, msg); show(tag, msg); }

    public static void e(String tag, String msg) { Logger2.e(tag, msg); show(tag, msg); }

    public static void debug(String tag, String msg) { Logger2.debug(tag, msg); show(tag, msg); }

    public static void info(String tag, String msg) { Logger2.info(tag, msg); show(tag, msg); }

    public static void warn(String tag, String msg) { Logger2.warn(tag, msg); show(tag, msg); }

    public static void error(String tag, String msg) { Logger2.error(tag, msg); show(tag, msg); }

    private static void show(String tag, String msg) {
        cc.quarovo.tdstock.activity.TDPushLogInfoActivity.appendLog(now() + " " + tag + ": " + msg + "\n");
    }

    public static void exception(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    /** The current local time as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
