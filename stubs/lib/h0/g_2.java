// Stand-in for recyclerview's move info: the holder that moves.
package h0;

public final class g_2 {
    public final W_2 a;

    public g_2(W_2 holder) {
        this.a = holder;
    }
}
