// Stand-in for Google measurement's event-editing engine (EES, R8 name F): no editing rules are loaded, so events pass unchanged.
package com.google.android.gms.internal.measurement;

public final class F {
    /** the result of the last run */
    public final c_2 c = new c_2();

    /** runs the rules on the event; true when they applied */
    public boolean b(b_2 event) throws W_2 {
        c.a = event;
        c.b = event;
        c.c.clear();
        return false;
    }
}
