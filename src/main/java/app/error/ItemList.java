package app.error;

import java.util.ArrayList;

/**
 * An ordered list of item names or schema fields of one subscription.
 */
public final class ItemList {
    public final ArrayList items = new ArrayList();

    public final boolean contains(String item) {
        return items.contains(item);
    }

    public final String[] toArray() {
        return (String[]) items.toArray(new String[0]);
    }

    @Override
    public final String toString() {
        return items.toString();
    }
}
