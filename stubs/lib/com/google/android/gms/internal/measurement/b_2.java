// Stand-in for Google measurement's EES event (R8 name b_2): name, timestamp, parameters.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    public String a;
    public final long b;
    public final Map c;

    public b_2(String name, long timestamp, Map params) {
        this.a = name;
        this.b = timestamp;
        this.c = params == null ? new HashMap() : params;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof b_2)) return false;
        b_2 other = (b_2) o;
        return a.equals(other.a) && b == other.b && c.equals(other.c);
    }

    @Override
    public int hashCode() {
        return a.hashCode() * 31 + c.hashCode();
    }
}
