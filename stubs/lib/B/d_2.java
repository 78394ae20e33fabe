// Stand-in for androidx core's Insets (R8 name d_2): left, top, right, bottom.
package B;

public final class d_2 {
    public final int a, b, c, d;

    public d_2(int a, int b, int c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
