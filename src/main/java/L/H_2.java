package L;

import android.view.View;

public final class H_2 {
    private H_2() {
    }

    /** The view's resolved layout direction (View.LAYOUT_DIRECTION_LTR or _RTL). */
    public static int d(View view) {
        return view.getLayoutDirection();
    }
}
