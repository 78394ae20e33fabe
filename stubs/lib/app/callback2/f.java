package app.callback2;

import h0.W_2;

/** Stand-in for recyclerview's change info: the holder whose item changed. */
public final class f {
    public final W_2 a;

    public f(W_2 holder) {
        this.a = holder;
    }
}
