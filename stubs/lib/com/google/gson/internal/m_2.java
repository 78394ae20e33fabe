// Stand-in for gson's LinkedTreeMap under its R8 name (m_2): an insertion-ordered map that may refuse null values.
package com.google.gson.internal;

import java.util.LinkedHashMap;

public class m_2 extends LinkedHashMap<Object, Object> {
    private final boolean allowNullValues;

    public m_2(boolean allowNullValues) {
        this.allowNullValues = allowNullValues;
    }

    @Override
    public Object put(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        if (value == null && !allowNullValues) {
            throw new NullPointerException("value == null");
        }
        return super.put(key, value);
    }
}
