package collection;

import java.util.LinkedHashMap;

/** A map kept in insertion order, keyed by the callers' own keys. */
public class KeyedArrayMap<K, V> extends LinkedHashMap<K, V> {
}
