/*
 * Immutable pair of ints, both fixed once by the constructor.
 */
package trading.ui;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int f, int s) {
        first = f;
        second = s;
    }
}
