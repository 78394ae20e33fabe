package com.google.android.gms.internal.measurement;

import app.text.MenuCallback;

/**
 * App code that R8 placed in this package: a named entry of MenuCallback, by kind: 0 a long,
 * 1 a boolean, 3 a string value.
 */
public final class k1_2 {
    public final MenuCallback owner;
    public final String name;
    public final Object value;
    public final int kind;

    public k1_2(MenuCallback owner, String name, Object value, int kind) {
        this.owner = owner;
        this.name = name;
        this.value = value;
        this.kind = kind;
    }
}
