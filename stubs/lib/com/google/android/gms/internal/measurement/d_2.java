// Stand-in for Google measurement's EES list value (R8 name d_2).
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    private final List<Object> items;

    public d_2(List<?> items) {
        this.items = new ArrayList<>(items);
    }

    /** size */
    public int s() {
        return items.size();
    }

    /** get */
    public Object t(int index) {
        return items.get(index);
    }
}
