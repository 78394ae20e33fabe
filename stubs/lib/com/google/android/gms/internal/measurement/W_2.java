// Stand-in for Google measurement's event-editing (EES) error (R8 name W_2).
package com.google.android.gms.internal.measurement;

public class W_2 extends Exception {
    public W_2(String message) {
        super(message);
    }
}
