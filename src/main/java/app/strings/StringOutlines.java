package app.strings;

/** logging.ErrorLogger's string and log helpers, plus the two names CommonUtils uses. */
public class StringOutlines extends logging.ErrorLogger {

    /** s without its last n characters, from start: cutTail(2, 0, "1234hk") gives "1234". */
    public static String cutTail(int n, int start, String s) {
        return dropLast(n, start, s);
    }

    /** Logs prefix + value at debug priority under tag. */
    public static void logJoined(String prefix, String value, String tag) {
        log(prefix, value, tag);
    }
}
