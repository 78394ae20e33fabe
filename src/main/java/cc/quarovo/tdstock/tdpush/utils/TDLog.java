package cc.quarovo.tdstock.tdpush.utils;

/**
 * TDPush's log: logging.AppLog's (tag, message) loggers, plus the time stamp that the push
 * service writes into its status records.
 */
public class TDLog extends logging.AppLog {

    /** The current local time as "yyyy-MM-dd HH:mm:ss" (AppLog.now). */
    public static String getCurrentTime() {
        return now();
    }
}
