/*
 * Read-only iterator over one of four sources chosen by the constructor: a holder's source with
 * its first count elements dropped, a d_2 walked by index, an IndexedList or an array. position is
 * the index of the next element, except in kind 0, where it counts the elements still to skip.
 * remove always throws.
 */
package iterators;

import androidx.datastore.preferences.protobuf.M_2;

import collections.IndexedList;

import com.google.android.gms.internal.measurement.d_2;

import java.util.Iterator;
import java.util.NoSuchElementException;

import runtime.KotlinIntrinsics;

public class SequenceIterator implements Iterator {
    public final int kind;
    public final Object source;
    public int position;

    public SequenceIterator(AhCompHistoryHolder sequence) {
        this.kind = 0;
        this.source = sequence.source.iterator();
        // position starts at the number of elements still to drop.
        this.position = sequence.count;
    }

    public SequenceIterator(d_2 sequence) {
        this.kind = 1;
        this.source = sequence;
        this.position = 0;
    }

    public SequenceIterator(IndexedList list) {
        this.kind = 2;
        // position keeps its default of 0.
        this.source = list;
    }

    public SequenceIterator(Object[] objArr) {
        this.kind = 3;
        KotlinIntrinsics.checkNotNull(objArr, "array");
        this.source = (Object) objArr;
    }

    @Override
    public boolean hasNext() {
        switch (this.kind) {
            case 0:
                // With count 2 over a, b, c, d, the first hasNext discards a and b, leaving
                // position 0, and next returns c; a source shorter than count makes hasNext false.
                Iterator it = (Iterator) this.source;
                // Skip the elements that are still to be dropped
                while (position > 0 && it.hasNext()) {
                    it.next();
                    position--;
                }
                return it.hasNext();
            case 1:
                return position < ((d_2) this.source).s();
            case 2:
                return position < ((IndexedList) this.source).getSize();
            default:
                return position < ((Object[]) this.source).length;
        }
    }

    @Override
    public Object next() {
        switch (this.kind) {
            case 0:
                Iterator it = (Iterator) this.source;
                // next repeats the skip, so calling next without hasNext still drops the leading
                // elements first.
                while (position > 0 && it.hasNext()) {
                    it.next();
                    position--;
                }
                return it.next();
            case 1:
                int start = this.position;
                d_2 sequence = (d_2) this.source;
                // The check comes before position advances, so an out-of-range call leaves
                // position unchanged.
                if (start >= sequence.s()) {
                    throw new NoSuchElementException(M_2.j(position, "Out of bounds index: "));
                }
                int current = position;
                position = current + 1;
                return sequence.t(current);
            case 2:
                // next checks bounds itself through hasNext, so position never passes getSize.
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                int index = position;
                position = index + 1;
                return ((IndexedList) this.source).get(index);
            default:
                try {
                    int slot = position;
                    position = slot + 1;
                    return ((Object[]) this.source)[slot];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // The decrement undoes the advance: for length 2, slot 2 raises the exception
                    // and position returns from 3 to 2, so hasNext stays false and every further
                    // next throws again.
                    position--;
                    throw new NoSuchElementException(e.getMessage());
                }
        }
    }

    @Override
    public void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
