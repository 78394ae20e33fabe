/*
 * A lazy sequence that drops the first count elements of its source; it keeps only the source and
 * the count, and iteration is left to SequenceIterator.
 */
package iterators;

import java.util.Iterator;

/**
 * The elements of source after its first count elements, skipped lazily.
 */
public final class AhCompHistoryHolder implements Sequence {
    public final Sequence source;
    public final int count;

    public AhCompHistoryHolder(Sequence source, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("count must be non-negative, but was " + count + '.');
        }
        this.source = source;
        this.count = count;
    }

    @Override
    public Iterator iterator() {
        return new SequenceIterator(this);
    }
}
