/*
 * Immutable pair of an arbitrary payload object and an int index.
 */
package trading.ui;

public final class IndexedHolder {
    public final int index;
    public final Object payload;

    public IndexedHolder(Object obj, int i) {
        this.index = i;
        this.payload = obj;
    }
}
