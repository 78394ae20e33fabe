// Stand-in for Google measurement's event parameter message (R8 name I0_2).
package com.google.android.gms.internal.measurement;

public final class I0_2 {
    String name = "";
    Object value;

    /** newBuilder */
    public static H0_2 u() {
        return new H0_2();
    }
}
