package app.push;

/** Stand-in for the measurement library's upload config reader of a scheduler. */
public final class T_2 {
    public final b1 a;

    public T_2(b1 owner) {
        this.a = owner;
    }
}
