package app.push;

/** Stand-in for the measurement library's engagement timer: time engaged since the last reset. */
public final class U0_2 {
    /** When engagement was last reset. */
    public final O_2 c = new O_2();
    public long engagedMillis;

    public void a(boolean force, boolean fromBackground, long elapsedMillis) {
        engagedMillis += Math.max(0L, elapsedMillis - c.a());
        c.b(elapsedMillis);
    }
}
