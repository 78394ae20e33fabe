// Stand-in for androidx core's WindowInsetsCompat.Impl (R8 name v0_2): consumed state and insets by type.
package L;

import android.view.WindowInsets;

public final class v0_2 {
    public final WindowInsets w;

    public v0_2(WindowInsets w) {
        this.w = w;
    }

    public boolean m() {
        return w.isConsumed();
    }

    /** the insets of the given WindowInsets.Type mask */
    public B.d_2 f(int typeMask) {
        android.graphics.Insets i = w.getInsets(typeMask);
        return new B.d_2(i.left, i.top, i.right, i.bottom);
    }
}
