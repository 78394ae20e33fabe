package app.push;

/** Stand-in for the sessions SDK's activity lifecycle callbacks of a session initiator (kind 2). */
public final class z0_2 {
    public final Object a;
    public final int b;

    public z0_2(Object initiator, int kind) {
        this.a = initiator;
        this.b = kind;
    }
}
