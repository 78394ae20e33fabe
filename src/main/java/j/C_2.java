package j;

import android.content.Context;
import android.view.View;

/** The menu popup of narrow screens: one list for the menu given at once. */
public final class C_2 extends t_2 {
    public final int popupStyleAttr;
    public final boolean overflowOnly;

    public C_2(Context context, l_2 menu, View anchor, int popupStyleAttr, boolean overflowOnly) {
        super(context);
        this.popupStyleAttr = popupStyleAttr;
        this.overflowOnly = overflowOnly;
        l(menu);
        n(anchor);
    }
}
