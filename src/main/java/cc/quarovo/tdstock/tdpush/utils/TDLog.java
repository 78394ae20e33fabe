package cc.quarovo.tdstock.tdpush.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * TDPush's log: logging.Logger2's (tag, message) loggers, plus the time stamp that the push
 * service writes into its status records.
 */
public class TDLog extends logging.Logger2 {

    /** The current local time as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
