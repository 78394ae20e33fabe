package app.solver;

/**
 * Shared helpers that the minified build pulled into one class: StringBuilders started with one
 * or two texts, and the ordinals of the int-coded enums (a coded value is its ordinal plus one,
 * so value 1 is ordinal 0).
 */
public final class TextBuilder {

    private TextBuilder() {
    }

    // --- StringBuilders started with a text (callers append to them and call toString)

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder start(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder wrap(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder concat(String first, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        return sb;
    }

    public static StringBuilder concatBuilder(String first, String second) {
        return concat(first, second);
    }

    public static StringBuilder concatWith(String first, String second) {
        return concat(first, second);
    }

    public static StringBuilder create(String first, String second) {
        return concat(first, second);
    }

    // --- ordinals of int-coded enum values

    public static int ordinal(int value) {
        return value - 1;
    }

    // The More menu's row types are their case numbers (type 5, the ADR row, is case 5).
    public static int ordinalOf(int value) {
        return value;
    }

    public static int toOrdinal(int value) {
        return ordinal(value);
    }

    public static int rankOf(int value) {
        return ordinal(value);
    }

    public static int priorityOf(int value) {
        return ordinal(value);
    }

    public static int periodType(int value) {
        return ordinal(value);
    }

    public static int selectIndex(int value) {
        return ordinal(value);
    }

    public static int indexOf(int value) {
        return ordinal(value);
    }

    public static int messageIndex(int value) {
        return ordinal(value);
    }

    /** The stored form of a registration status: its ordinal. */
    public static int statusName(int value) {
        return ordinal(value);
    }

    /** All coded values of an enum with the given number of constants: 1 .. count. */
    public static int[] statusValues(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
