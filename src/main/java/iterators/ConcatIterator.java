/*
 * Read-only iterator with two modes picked by the constructor. Kind 0 reads a TransformIterable's
 * input through a DelimitedIterator and passes each element through that TransformIterable's
 * transform. Kind 1 concatenates an iterator of Integer values with an iterator of String values,
 * wrapping each value, as text, in a new q_2.
 */
package iterators;

import com.google.android.gms.internal.measurement.q_2;

import java.util.Iterator;
import java.util.NoSuchElementException;

import text.DelimitedIterator;
import text.MappingLambda;

public final class ConcatIterator implements Iterator {
    public final int kind;
    public final Object second;
    public final Iterator first;

    public ConcatIterator(Iterator it, Iterator it2) {
        this.kind = 1;
        this.first = it;
        this.second = it2;
    }

    public ConcatIterator(TransformIterable transformIterable) {
        this.kind = 0;
        this.second = transformIterable;
        // The source's input must itself be a TransformIterable, or this cast fails at
        // construction.
        this.first = new DelimitedIterator((TransformIterable) transformIterable.input);
    }

    @Override
    public boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.first.hasNext();
            default:
                // The second iterator is consulted only once the first is exhausted.
                return this.first.hasNext() ? true : ((Iterator) this.second).hasNext();
        }
    }

    @Override
    public Object next() {
        switch (this.kind) {
            case 0:
                // The transform must be a MappingLambda; the element passed to it comes straight
                // from the DelimitedIterator.
                return ((MappingLambda) ((TransformIterable) this.second).transform).invoke(this.first.next());
            default:
                Iterator itr2 = (Iterator) this.second;
                Iterator itr1 = this.first;
                if (itr1.hasNext()) {
                    // With a first iterator yielding 1 and 2 and a second yielding "x", calls
                    // return q_2 values built from "1", "2", then "x", after which next throws.
                    return new q_2(((Integer) itr1.next()).toString());
                }
                if (!itr2.hasNext()) {
                    throw new NoSuchElementException();
                }
                return new q_2((String) itr2.next());
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
