/*
 * An inclusive range over IntProgression's first and last. Any empty range equals any other empty
 * range and hashes to -1, so EMPTY (1..0) matches every range whose first is above its last.
 */
package ranges;

public final class IntRange extends IntProgression {

    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof IntRange) && ((isEmpty() && ((IntRange) obj).isEmpty()) || (first == ((IntRange) obj).first && last == ((IntRange) obj).last));
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // Step is not part of equality or the hash: 2..5 hashes to 2*31+5 = 67.
        return (first * 31) + last;
    }

    @Override
    public final boolean isEmpty() {
        return first > last;
    }

    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }

    @Override
    public final String toString() {
        return first + ".." + last;
    }

    public final boolean contains(int value) {
        // Checks only the bounds, ignoring step.
        return first <= value && value <= last;
    }
}
