/*
 * Mirrors a LinkedHashMap's entry count in the public field size after each put, putAll, remove or
 * clear.
 */
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

/** An insertion-ordered map whose entry count callers read from the field size. */
public class CompactMap<K, V> extends LinkedHashMap<K, V> {
    /**
     * Refreshed only by the four overrides below, each reading super.size() after the change.
     */
    public int size;

    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        size = super.size();
        return old;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        super.putAll(m);
        size = super.size();
    }

    @Override
    public V remove(Object key) {
        V old = super.remove(key);
        size = super.size();
        return old;
    }

    @Override
    public void clear() {
        super.clear();
        size = 0;
    }
}
