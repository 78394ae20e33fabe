// Stand-in for androidx.fragment FragmentManager.LaunchedFragmentInfo (R8 name D_2).
package androidx.fragment.app;

public class D_2 {
    /** who */
    public final String a;
    /** request code */
    public final int b;

    public D_2(String who, int requestCode) {
        this.a = who;
        this.b = requestCode;
    }
}
