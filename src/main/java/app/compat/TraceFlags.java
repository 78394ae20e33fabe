package app.compat;

/** The trace level that the emoji font loader reads before it opens its trace sections. */
public final class TraceFlags {
    public static int level;

    private TraceFlags() {
    }
}
