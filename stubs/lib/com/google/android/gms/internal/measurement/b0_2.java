// Stand-in for Google measurement's event listener wrapper (R8 name b0_2).
package com.google.android.gms.internal.measurement;

public final class b0_2 {
    /** the app's listener */
    public final Object a;

    public b0_2(Object listener) {
        this.a = listener;
    }
}
