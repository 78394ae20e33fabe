// Stand-in for Google measurement's flag holder (R8 name a4): b.a supplies the flags.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class a4 {
    public static final class Holder {
        /** supplier of the flags */
        public final Sup a = new Sup();
    }

    public static final class Sup {
        private final b4_2 flags = new b4_2();

        public b4_2 a() {
            return flags;
        }
    }

    public static final Holder b = new Holder();
}
