package app.push;

/** Stand-in for the measurement library's upload worker component. */
public final class W0_2 {
    public final b1 a;

    public W0_2(b1 owner) {
        this.a = owner;
        owner.w++;
    }

    public void r() {
        a.x++;
    }
}
