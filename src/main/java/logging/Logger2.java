package logging;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

/**
 * The app's logging facade: static (tag, message) loggers that write to android.util.Log at the
 * priority their name gives, when that priority is at least {@link #level}. It also builds the
 * Bundles of analytics events and reports them to the log.
 *
 * Not final: the Kotlin-style helper classes extend it (iterators.BaseUtils), and the biometric
 * prompt callbacks (app.auth.DecryptionAuthCallback, EncryptionAuthCallback) extend it too and
 * override the three callback methods that it declares.
 */
public class Logger2 {

    /** Lowest android.util.Log priority that is written; ITDLApplication sets it. */
    public static int level = Log.VERBOSE;

    private static void write(int priority, String tag, String msg, Throwable tr) {
        if (priority < level) {
            return;
        }
        String text = String.valueOf(msg);
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, String.valueOf(tag), text);
    }

    public static void verbose(String tag, String msg) { write(Log.VERBOSE, tag, msg, null); }

    public static void v(String tag, String msg) { write(Log.VERBOSE, tag, msg, null); }

    public static void logVerbose(String tag, String msg) { write(Log.VERBOSE, tag, msg, null); }

    public static void debug(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }

    public static void d(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }

    public static void log(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }

    public static void logDebug(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }

    public static void logMessage(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }

    public static void m(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }

    public static void info(String tag, String msg) { write(Log.INFO, tag, msg, null); }

    public static void i(String tag, String msg) { write(Log.INFO, tag, msg, null); }

    public static void logInfo(String tag, String msg) { write(Log.INFO, tag, msg, null); }

    public static void warn(String tag, String msg) { write(Log.WARN, tag, msg, null); }

    public static void w(String tag, String msg) { write(Log.WARN, tag, msg, null); }

    public static void warning(String tag, String msg) { write(Log.WARN, tag, msg, null); }

    public static void logWarn(String tag, String msg) { write(Log.WARN, tag, msg, null); }

    public static void logWarning(String tag, String msg) { write(Log.WARN, tag, msg, null); }

    public static void warn(String tag, String msg, Throwable tr) { write(Log.WARN, tag, msg, tr); }

    public static void warnWithThrowable(String tag, String msg, Throwable tr) { write(Log.WARN, tag, msg, tr); }

    public static void error(String tag, String msg) { write(Log.ERROR, tag, msg, null); }

    public static void e(String tag, String msg) { write(Log.ERROR, tag, msg, null); }

    public static void n(String tag, String msg) { write(Log.ERROR, tag, msg, null); }

    public static void logError(String tag, String msg) { write(Log.ERROR, tag, msg, null); }

    public static void error(String tag, String msg, Throwable tr) { write(Log.ERROR, tag, msg, tr); }

    public static void e(String tag, String msg, Throwable tr) { write(Log.ERROR, tag, msg, tr); }

    public static void logError(String tag, String msg, Throwable tr) { write(Log.ERROR, tag, msg, tr); }

    public static void logException(String tag, String msg, Throwable tr) { write(Log.ERROR, tag, msg, tr); }

    public static void logFailure(String tag, String msg, Throwable tr) { write(Log.ERROR, tag, msg, tr); }

    /** A fresh parameter Bundle for an analytics event; callers add the event's own values. */
    public static Bundle createEventBundle(Context context) { return new Bundle(); }

    public static Bundle baseBundle(Context context) { return createEventBundle(context); }

    public static Bundle createBundle(Context context) { return createEventBundle(context); }

    public static Bundle newBundle(Context context) { return createEventBundle(context); }

    public static Bundle buildEventParams(Context context) { return createEventBundle(context); }

    public static Bundle createEventParams(Context context) { return createEventBundle(context); }

    public static Bundle trackingLabel(Context context) { return createEventBundle(context); }

    /** Reports an analytics event (name and parameters) to the log at info priority. */
    public static void logEvent(Context context, String name, Bundle params) {
        write(Log.INFO, "AnalyticsEvent", name + " " + params, null);
    }

    public static void trackEvent(Context context, String name, Bundle params) { logEvent(context, name, params); }

    public static void logBundle(Context context, String name, Bundle params) { logEvent(context, name, params); }

    /** True when the colour is light enough that dark content reads on it. */
    public static boolean isLightColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }

    /** The theme's boolean attribute attr, or defValue when the theme doesn't set it. */
    public static boolean getThemeBoolean(Context context, int attr, boolean defValue) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.hasValue(0) ? a.getBoolean(0, defValue) : defValue;
        } finally {
            a.recycle();
        }
    }

    /** Biometric prompt callback: the prompt ended with an error. */
    public void onAuthenticationError(int errorCode, CharSequence errString) {
    }

    /** Biometric prompt callback: a biometric was read but not recognised. */
    public void onAuthenticationFailed() {
    }

    /** Biometric prompt callback: the biometric was recognised; result holds the crypto object. */
    public void onAuthenticationSucceeded(androidx.biometric.t_2 result) {
    }
}
