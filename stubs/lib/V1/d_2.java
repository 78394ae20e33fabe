// Stand-in for material's ViewUtils.RelativePadding (R8 name d_2): the initial start, end and bottom padding.
package V1;

public final class d_2 {
    public final int a, b, c;

    public d_2(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
