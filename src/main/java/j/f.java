package j;

import android.content.Context;
import android.view.View;

/** The menu popup of wide screens; the menu is given later through l(). */
public final class f extends t_2 {
    public final int popupStyleAttr;
    public final boolean overflowOnly;

    public f(Context context, View anchor, int popupStyleAttr, boolean overflowOnly) {
        super(context);
        this.popupStyleAttr = popupStyleAttr;
        this.overflowOnly = overflowOnly;
        n(anchor);
    }
}
