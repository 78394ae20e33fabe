// Stand-in for material's ViewUtils (R8 name k_2): whether a view is laid out right to left.
package x2;

import android.view.View;

public final class k_2 {
    private k_2() {
    }

    public static boolean f(View v) {
        return v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
