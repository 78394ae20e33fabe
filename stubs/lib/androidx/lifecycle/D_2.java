// Stand-in for androidx.lifecycle ProcessLifecycleOwner (R8 name D_2): counts started/resumed activities.
package androidx.lifecycle;

public class D_2 implements t_2 {
    /** started count */
    public int a;
    /** resumed count */
    public int b;
    /** pause sent */
    public boolean c = true;
    /** stop sent */
    public boolean d = true;
    public final v_2 f = new v_2(this);

    @Override
    public o_2 getLifecycle() {
        return f;
    }
}
