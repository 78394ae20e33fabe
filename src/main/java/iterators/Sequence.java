package iterators;

import java.util.Iterator;

/**
 * A lazily evaluated sequence of values.
 */
public interface Sequence {
    Iterator iterator();
}
