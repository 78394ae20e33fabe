package K1;

/** The result of connecting to a service: b is the error code, 0 for success. */
public final class b_2 {
    public final int b;

    public b_2(int b) {
        this.b = b;
    }
}
