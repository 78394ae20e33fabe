package app.compat;

import android.os.Trace;

/** Opens and closes a named section of the platform trace; sections nest. */
public final class TraceSection {
    private TraceSection() {
    }

    public static void begin(String name) {
        Trace.beginSection(name);
    }

    public static void end() {
        Trace.endSection();
    }
}
