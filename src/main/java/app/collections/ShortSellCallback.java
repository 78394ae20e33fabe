package app.collections;

import java.util.List;

import collections.EmptyItems;

/**
 * Holds the shared empty read-only list that listOf() returns.
 */
public final class ShortSellCallback {
    public static final List EMPTY = EmptyItems.INSTANCE;

    private ShortSellCallback() {
    }
}
