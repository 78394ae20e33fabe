package collections;

/**
 * A read-only list reached by index.
 */
public interface IndexedList {
    int getSize();

    Object get(int index);
}
