package app.push;

/** Stand-in for the measurement library's stored time value (milliseconds, 0 when unset). */
public final class O_2 {
    private long value;

    public long a() {
        return value;
    }

    public void b(long millis) {
        value = millis;
    }
}
