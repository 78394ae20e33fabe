package app.push;

/** Stand-in for the measurement library's upload state: when the app was first opened. */
public final class P0_2 {
    public final b1 a;
    public final O_2 g = new O_2();

    public P0_2(b1 owner) {
        this.a = owner;
        owner.w++;
    }

    public void r() {
        a.x++;
    }
}
