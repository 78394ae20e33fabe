package app.push;

/** Stand-in for the measurement library's feature flags, each with its default value. */
public final class y_2 {
    /** Log the background time instead of recording an "_ab" event. */
    public static final y_2 v0 = new y_2(false);

    public final boolean a;

    public y_2(boolean value) {
        this.a = value;
    }
}
