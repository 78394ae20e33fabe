/*
 * Walks an integer progression from first toward last by step and returns last itself as the final
 * value. Emptiness is decided once, from the sign of step. Iteration stops only on a value exactly
 * equal to finalElement, so last must be reachable from first in whole steps.
 */
package ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator {
    public final int step;
    public final int finalElement;
    public boolean hasNext;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean hasNext = false;
        // First 1, last 0, step 1 is empty; next is then set to last, so the first nextInt throws.
        if (step > 0 ? first <= last : first >= last) {
            hasNext = true;
        }
        this.hasNext = hasNext;
        this.next = !hasNext ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final Object next() {
        return nextInt();
    }

    public final int nextInt() {
        int value = this.next;
        // Reaching finalElement returns it once and clears hasNext; any further call comes back
        // here and throws. Tracing 1..5 with step 2 returns 1, 3, then 5.
        if (value == this.finalElement) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
            return value;
        }
        this.next = this.step + value;
        return value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
