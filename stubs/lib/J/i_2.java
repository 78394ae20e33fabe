// Stand-in for material's bottom-sheet insets listener (R8 name i_2): whether gesture insets count, and the behavior.
package J;

public final class i_2 {
    public final boolean a;
    public final Object b;

    public i_2(boolean a, Object b) {
        this.a = a;
        this.b = b;
    }
}
