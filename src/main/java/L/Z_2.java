package L;

import android.view.View;
import java.util.WeakHashMap;

/** View helpers: the animators started on views, by view. */
public final class Z_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private Z_2() {
    }

    /** the insets left after the view itself has applied them */
    public static x0_2 l(View v, x0_2 insets) {
        return new x0_2(v.onApplyWindowInsets(insets.a.w));
    }

    /** the insets left after the view has dispatched them to itself and its children */
    public static x0_2 b(View v, x0_2 insets) {
        return new x0_2(v.dispatchApplyWindowInsets(insets.a.w));
    }
}
