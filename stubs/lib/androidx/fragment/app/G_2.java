// Stand-in for androidx.fragment FragmentManager (R8 name G_2; the work is in FragmentManager).
package androidx.fragment.app;

public class G_2 extends FragmentManager {
    public G_2(u_2 host) {
        super(host);
    }
}
