package geometry;

/**
 * Null-safe equality: two nulls are equal, a null equals nothing else, otherwise equals decides.
 */
public final class EqualityUtils {

    private EqualityUtils() {
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
