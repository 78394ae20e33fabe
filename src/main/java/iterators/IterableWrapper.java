/*
 * Adapts either a ready Iterator or a List to a Sequence, with the kind choosing which.
 */
package iterators;

import java.util.Iterator;
import java.util.List;

public final class IterableWrapper implements Sequence {
    public final int kind;
    public final Object source;

    public IterableWrapper(Object source, int i) {
        this.kind = i;
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            case 0:
                // Kind 0 returns the same iterator object on every call, so a second traversal
                // continues where the first stopped; other kinds get a fresh list iterator each
                // time.
                return (Iterator) this.source;
            default:
                return ((List) this.source).iterator();
        }
    }
}
