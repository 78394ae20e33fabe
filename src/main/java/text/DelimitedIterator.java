package text;

import java.util.Iterator;
import java.util.NoSuchElementException;

import functional.BiFunction2;
import iterators.TransformIterable;
import kotlin.Pair;
import ranges.IntRange;

/**
 * Iterates the ranges of a CharSequence between delimiters. The sequence (a TransformIterable of
 * kind 1) holds the input and a function that, given the input and a start index, returns the
 * next delimiter as a Pair of its index and length, or null when there is none. Each element is
 * the IntRange of the text before the next delimiter; the last one runs to the end of the input.
 */
public final class DelimitedIterator implements Iterator {
    private final CharSequence input;
    private final BiFunction2 getNextMatch;
    private int nextState = -1;
    private int currentStartIndex;
    private int nextSearchIndex;
    private IntRange nextItem;

    public DelimitedIterator(TransformIterable sequence) {
        this.input = (CharSequence) sequence.input;
        this.getNextMatch = (BiFunction2) (Object) sequence.transform;
    }

    private void calcNext() {
        if (nextSearchIndex < 0) {
            nextState = 0;
            nextItem = null;
            return;
        }
        Pair match = nextSearchIndex > input.length() ? null : (Pair) getNextMatch.invoke(input, nextSearchIndex);
        if (match == null) {
            nextItem = new IntRange(currentStartIndex, input.length() - 1, 1);
            nextSearchIndex = -1;
        } else {
            int index = (Integer) match.getFirst();
            int length = (Integer) match.getSecond();
            nextItem = new IntRange(currentStartIndex, index - 1, 1);
            currentStartIndex = index + length;
            nextSearchIndex = currentStartIndex + (length == 0 ? 1 : 0);
        }
        nextState = 1;
    }

    @Override
    public boolean hasNext() {
        if (nextState == -1) {
            calcNext();
        }
        return nextState == 1;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        IntRange result = nextItem;
        nextItem = null;
        nextState = -1;
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
