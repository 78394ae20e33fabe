package util;

/** Guard for the members that a component does not support. */
public final class Stubs {
    private Stubs() {
    }

    public static void check() {
        throw new UnsupportedOperationException();
    }
}
