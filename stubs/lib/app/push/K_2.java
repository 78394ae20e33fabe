package app.push;

/** Stand-in for one of the measurement library's upload components (of a given kind). */
public final class K_2 {
    public final b1 a;
    public final int b;

    public K_2(b1 owner, int kind) {
        this.a = owner;
        this.b = kind;
        owner.w++;
    }

    public void r() {
        a.x++;
    }
}
