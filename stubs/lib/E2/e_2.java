// Stand-in for material's bottom sheet settle runnable: the behaviour (e), the state to settle to (b) and whether a run is posted (c).
package E2;

import android.view.View;

public final class e_2 {
    public final Object e;
    public final View d;
    public int b;
    public boolean c;

    public e_2(Object behavior, View view) {
        this.e = behavior;
        this.d = view;
    }

    /** Posts a settle run toward the state, unless one is posted already. */
    public void a(int state) {
        b = state;
        if (!c && d != null) {
            c = true;
            d.postOnAnimation(new androidx.viewpager2.adapter.b_2(this, 22));
        }
    }
}
