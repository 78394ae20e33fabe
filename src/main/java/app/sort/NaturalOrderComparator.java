/*
 * Comparator over Comparable values, in natural or reversed order. The two shared instances return
 * each other from reversed() instead of wrapping themselves in a new comparator.
 */
package app.sort;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {
    // 0 compares in natural order, any other value in reverse order
    public final int mode;

    public static final NaturalOrderComparator NATURAL_ORDER = new NaturalOrderComparator(0);
    public static final NaturalOrderComparator REVERSE_ORDER = new NaturalOrderComparator(1);

    public NaturalOrderComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0:
                // Both arguments must be Comparable, or the cast throws ClassCastException.
                return ((Comparable) first).compareTo((Comparable) second);
            default:
                Comparable a = (Comparable) first;
                Comparable b = (Comparable) second;
                // Swapping the operands reverses the order without negating the result, so a
                // compareTo that returns Integer.MIN_VALUE still sorts correctly.
                return b.compareTo(a);
        }
    }

    @Override
    public final Comparator reversed() {
        switch (this.mode) {
            case 0:
                return REVERSE_ORDER;
            default:
                return NATURAL_ORDER;
        }
    }
}
