// Stand-in for Google measurement's event builder (R8 name E0).
package com.google.android.gms.internal.measurement;

public final class E0 {
    /** the message being built */
    public F0_2 b = new F0_2();

    /** copyOnWrite: the builder owns its message already */
    public void e() {
    }

    /** addParam */
    public E0 h(H0_2 param) {
        b.params.add(param.c());
        return this;
    }

    public E0 setName(String name) {
        b.name = name;
        return this;
    }

    /** build */
    public F0_2 c() {
        return b;
    }
}
