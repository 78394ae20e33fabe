/*
 * An arithmetic progression of ints: the constructor fixes first, the reached last and a non-zero
 * step, and iteration, emptiness, equality and printing all read those three fields.
 */
package ranges;

import java.util.Iterator;

/**
 * The ints from first towards last in steps of step. last is the last value actually reached
 * from first, so a step that doesn't divide the distance rounds last towards first.
 */
public class IntProgression implements Iterable {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        // Rejected because lastElement negates a negative step, and negating Integer.MIN_VALUE
        // overflows back to itself.
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        this.last = lastElement(start, endInclusive, step);
        this.step = step;
    }

    /**
     * Java's % keeps the dividend's sign; adding b yields 0..b-1 for the positive b callers pass.
     */
    private static int mod(int a, int b) {
        int m = a % b;
        return m >= 0 ? m : m + b;
    }

    /**
     * Example: start 1, end 10, step 4 gives 10 - mod(2 - 1, 4) = 9, so the values are 1, 5, 9.
     */
    private static int lastElement(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - mod(mod(end, step) - mod(start, step), step);
        }
        return start <= end ? end : end + mod(mod(start, -step) - mod(end, -step), -step);
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    @Override
    public Iterator iterator() {
        return new IntProgressionIterator(first, last, step);
    }

    @Override
    public boolean equals(Object obj) {
        // All empty progressions are equal whatever their bounds, matching hashCode's -1 for them.
        return (obj instanceof IntProgression) && ((isEmpty() && ((IntProgression) obj).isEmpty())
                || (first == ((IntProgression) obj).first && last == ((IntProgression) obj).last && step == ((IntProgression) obj).step));
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : (((first * 31) + last) * 31) + step;
    }

    @Override
    public String toString() {
        return step > 0 ? first + ".." + last + " step " + step : first + " downTo " + last + " step " + (-step);
    }
}
