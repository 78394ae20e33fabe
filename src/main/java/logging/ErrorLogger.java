/*
 * Each logging helper builds its text with join and passes it to a Logger2 static logger, so
 * Logger2.level decides whether it is written. No state is kept between calls: the string helpers
 * return new values, appendAll4 changes only the buffer passed in, and the preference helpers act
 * on the SharedPreferences given.
 */
package logging;

import android.content.SharedPreferences;

/**
 * Outlined three-argument helpers that the app's code calls in place of inline code: log a
 * message built from a prefix (a String or a StringBuilder), a value and a tag (the tag is always
 * last), log an exception after a prefix, join strings, cut characters off a string's end, and
 * write or read one SharedPreferences value.
 */
public class ErrorLogger {

    /**
     * String.valueOf turns a null prefix into "null", as concatenation does for a null value, and
     * a StringBuilder prefix is read, not changed. An exception value adds its toString, so "Load
     * failed: " with an IOException("timeout") gives "Load failed: java.io.IOException: timeout".
     */
    private static String join(CharSequence prefix, Object value) {
        return String.valueOf(prefix) + value;
    }

    // Exception after a prefix, at error priority.

    public static void log(Exception e, CharSequence prefix, String tag) { Logger2.error(tag, join(prefix, e)); }

    /**
     * The two logError overloads differ only in the first argument: an Exception first picks this
     * one, a prefix first picks the prefix-value form below, and both log at error priority.
     */
    public static void logError(Exception e, CharSequence prefix, String tag) { Logger2.error(tag, join(prefix, e)); }

    public static void logException(Exception e, CharSequence prefix, String tag) { Logger2.error(tag, join(prefix, e)); }

    public static void report(Exception e, CharSequence prefix, String tag) { Logger2.error(tag, join(prefix, e)); }

    public static void h(Exception e, CharSequence prefix, String tag) { Logger2.error(tag, join(prefix, e)); }

    // Prefix and value, at debug priority unless the name says otherwise.

    public static void log(CharSequence prefix, Object value, String tag) { Logger2.debug(tag, join(prefix, value)); }

    public static void logError(CharSequence prefix, Object value, String tag) { Logger2.error(tag, join(prefix, value)); }

    public static void info(CharSequence prefix, Object value, String tag) { Logger2.info(tag, join(prefix, value)); }

    public static void logInfo(CharSequence prefix, Object value, String tag) { Logger2.info(tag, join(prefix, value)); }

    public static void logDebug(CharSequence prefix, Object value, String tag) { Logger2.debug(tag, join(prefix, value)); }

    public static void appendAndLog(CharSequence prefix, Object value, String tag) { Logger2.debug(tag, join(prefix, value)); }

    public static void logAppended(CharSequence prefix, Object value, String tag) { Logger2.debug(tag, join(prefix, value)); }

    public static void logAppend(CharSequence prefix, Object value, String tag) { Logger2.debug(tag, join(prefix, value)); }

    public static void logBuilder(CharSequence prefix, Object value, String tag) { Logger2.debug(tag, join(prefix, value)); }

    public static void logValue(CharSequence prefix, Object value, String tag) { Logger2.debug(tag, join(prefix, value)); }

    public static void logWithValue(CharSequence prefix, Object value, String tag) { Logger2.debug(tag, join(prefix, value)); }

    public static void logWithTag(CharSequence prefix, Object value, String tag) { Logger2.debug(tag, join(prefix, value)); }

    public static void logConcat(CharSequence prefix, Object value, String tag) { Logger2.debug(tag, join(prefix, value)); }

    public static void logPrefixed(CharSequence prefix, Object value, String tag) { Logger2.debug(tag, join(prefix, value)); }

    public static void logWithPrefix(CharSequence prefix, Object value, String tag) { Logger2.debug(tag, join(prefix, value)); }

    /**
     * The value follows the prefix and nothing is added after it, so the output is the same as
     * logWithPrefix.
     */
    public static void logWithSuffix(CharSequence prefix, Object value, String tag) { Logger2.debug(tag, join(prefix, value)); }

    public static void logMessage(CharSequence prefix, Object value, String tag) { Logger2.debug(tag, join(prefix, value)); }

    public static void logDetail(CharSequence prefix, Object value, String tag) { Logger2.debug(tag, join(prefix, value)); }

    // String joins.

    public static String concat(String a, Object b, String c) { return a + b + c; }

    /**
     * Plain concatenation with no separator or encoding: format("id=", 42, ";") gives "id=42;",
     * and a null part is written as "null".
     */
    public static String concat3(String a, Object b, String c) { return a + b + c; }

    public static String buildUrl(String a, Object b, String c) { return a + b + c; }

    public static String format(String a, Object b, String c) { return a + b + c; }

    /**
     * Appends the four strings in order to buf and returns that same buffer for chaining; a null
     * string appends "null".
     */
    public static StringBuffer appendAll4(StringBuffer buf, String a, String b, String c, String d) {
        return buf.append(a).append(b).append(c).append(d);
    }

    // s from start, less its last n characters (empty when n reaches start).

    public static String dropLast(int n, int start, String s) { return s.substring(start, Math.max(start, s.length() - n)); }

    /**
     * Worked example for dropLast, which these aliases call: n=2, start=1, "abcdef" gives
     * substring(1, 4) = "bcd", and n=9 gives substring(1, 1) = "". A start beyond the string's
     * length, or a negative n that pushes the end past it, throws StringIndexOutOfBoundsException.
     */
    public static String dropCharacters(int n, int start, String s) { return dropLast(n, start, s); }

    public static String trimRange(int n, int start, String s) { return dropLast(n, start, s); }

    public static String truncateAt(int n, int start, String s) { return dropLast(n, start, s); }

    public static String trimText(int n, int start, String s) { return dropLast(n, start, s); }

    // One SharedPreferences value.

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }

    /**
     * apply() updates the in-memory values at once, so a read right after sees the new string, and
     * writes to disk in the background without reporting a failure.
     */
    public static void putString(SharedPreferences prefs, String key, String value) { prefs.edit().putString(key, value).apply(); }

    public static void saveString(SharedPreferences prefs, String key, String value) { putString(prefs, key, value); }

    public static void savePreference(SharedPreferences prefs, String key, String value) { putString(prefs, key, value); }

    public static void putPreference(SharedPreferences prefs, String key, String value) { putString(prefs, key, value); }

    public static void putPrefString(SharedPreferences prefs, String key, String value) { putString(prefs, key, value); }

    /**
     * Returns defValue only when key is absent; a key holding a non-boolean value makes getBoolean
     * throw ClassCastException.
     */
    public static boolean readBoolean(SharedPreferences prefs, String key, boolean defValue) { return prefs.getBoolean(key, defValue); }
}
