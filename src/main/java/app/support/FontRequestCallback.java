package app.support;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the app locales that were stored for devices below API 33 (a small XML record file). */
public final class FontRequestCallback {
    public static final String RECORD_FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

    private FontRequestCallback() {
    }

    /** The stored language tags, or "" when none were stored. */
    public static String getSavedLanguageTag(Context context) {
        try (FileInputStream in = context.openFileInput(RECORD_FILE)) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            String xml = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("application_locales=\"([^\"]*)\"").matcher(xml);
            return m.find() ? m.group(1) : "";
        } catch (IOException e) {
            return "";
        }
    }
}
