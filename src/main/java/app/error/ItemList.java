package app.error;

import java.util.ArrayList;

/**
 * An ordered list of item names or schema fields of one subscription.
 */
public final class ItemList {
    public final ArrayList items = new ArrayList();

    /** True when an entry starts with the given name: "ASK_QUEUE" finds ASK_QUEUE_1..10. */
    public final boolean contains(String item) {
        for (Object entry : items) {
            if (((String) entry).startsWith(item)) {
                return true;
            }
        }
        return false;
    }

    public final String[] toArray() {
        return (String[]) items.toArray(new String[0]);
    }

    /** The entries joined by commas, as the subscription keys read them ("SSE1,SS300"). */
    @Override
    public final String toString() {
        return String.join(",", items);
    }
}
