// Stand-in for play-services' preconditions.
package N1;

public final class v_2 {
    public static void i(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
    }
}
