package app.solver;

/**
 * Two small helpers that NumberFormatUtils uses: a StringBuilder started with a text, and the
 * position of a currency index (1 dollar, 2 yen, 3 US dollar) in the formats' table (0, 1, 2).
 */
public final class Navigator {

    private Navigator() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static int ordinal(int currency) {
        return currency - 1;
    }
}
