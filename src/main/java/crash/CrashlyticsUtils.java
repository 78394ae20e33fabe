/*
 * Reads a stream whole into text and closes streams without letting a close failure escape.
 */
package crash;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Stream helpers of the crash reporter. */
public final class CrashlyticsUtils {
    private CrashlyticsUtils() {
    }

    /**
     * Reads to end of stream in 8 KiB pieces and decodes UTF-8 once at the end, so a multi-byte
     * character split across reads stays intact; in is left open.
     */
    public static String readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Closes c (if any); a failure is logged with message, not thrown. */
    public static void closeOrLog(Closeable c, String message) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // The failure is logged at error level and swallowed.
                Log.e("FirebaseCrashlytics", message, e);
            }
        }
    }
}
