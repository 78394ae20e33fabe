package app.solver;

/**
 * Two small helpers that NumberFormatUtils uses: a StringBuilder started with a text, and the
 * currency table index of a currency (the index itself: 1 yen, 2 US dollar, others dollar).
 */
public final class Navigator {

    private Navigator() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static int ordinal(int currency) {
        return currency;
    }
}
