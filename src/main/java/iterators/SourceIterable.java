/*
 * Makes a TransformIterable usable as a plain Iterable; each iterator() call builds a new
 * DelimitedIterator over the same source, so it can be traversed more than once.
 */
package iterators;

import java.util.Iterator;

import text.DelimitedIterator;

public final class SourceIterable implements Iterable {

    public final TransformIterable source;

    public SourceIterable(TransformIterable source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return new DelimitedIterator(source);
    }
}
