// Stand-in for Google measurement's event parameter builder (R8 name H0_2).
package com.google.android.gms.internal.measurement;

public final class H0_2 {
    private final I0_2 param = new I0_2();

    /** setName */
    public H0_2 g(String name) {
        param.name = name;
        return this;
    }

    public H0_2 setValue(Object value) {
        param.value = value;
        return this;
    }

    /** build */
    public I0_2 c() {
        return param;
    }
}
