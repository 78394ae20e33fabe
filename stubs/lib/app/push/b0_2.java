package app.push;

/** Stand-in for the measurement library's runtime: its log, preferences, settings and event logger. */
public final class b0_2 {
    public final H_2 j = new H_2();
    public final Q_2 h = new Q_2();
    public final g_2 g = new g_2();
    public final A0_2 t = new A0_2();

    private static void check(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void k(H_2 log) {
        check(log);
    }

    public static void i(Q_2 prefs) {
        check(prefs);
    }

    public static void j(A0_2 logger) {
        check(logger);
    }
}
