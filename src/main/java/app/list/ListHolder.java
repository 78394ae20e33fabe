package app.list;

import java.util.ArrayList;

/**
 * A list of records (orders of the order book, stocks of a watch list). The copy constructor
 * copies the list, not the records.
 */
public final class ListHolder {
    public final int kind;
    public ArrayList items;

    public ListHolder(int kind) {
        this.kind = kind;
        this.items = new ArrayList();
    }

    public ListHolder(ListHolder other) {
        this.kind = other.kind;
        this.items = other.items == null ? null : new ArrayList(other.items);
    }
}
