// Stand-in for play-services' parcel helper (R8 name b_2): a the flag constant it holds.
package X1;

public final class b_2 {
    public static final int a = 0;
}
