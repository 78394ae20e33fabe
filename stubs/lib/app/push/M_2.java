package app.push;

/** Stand-in for the measurement library's upload alarm: when it fires, the scheduler uploads. */
public final class M_2 {
    public final b1 a;

    public M_2(b1 owner) {
        this.a = owner;
    }
}
