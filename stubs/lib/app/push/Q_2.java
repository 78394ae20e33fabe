package app.push;

/** Stand-in for the measurement library's stored preferences, kept in memory. */
public final class Q_2 {
    /** Whether the app last went to the background. */
    public final Flag w = new Flag();

    public static final class Flag {
        public boolean value;

        public void a(boolean value) {
            this.value = value;
        }
    }
}
