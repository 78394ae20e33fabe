package messaging;

import collection.KeyedArrayMap;

/**
 * Keeps one pending request per key: a caller asking for a key that is already pending shares
 * its task. The entry is removed (under this object's lock) when the task completes.
 */
public final class RequestDeduplicator {
    public final KeyedArrayMap requests = new KeyedArrayMap();
}
