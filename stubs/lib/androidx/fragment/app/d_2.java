// Stand-in for androidx.fragment's end-of-animation record (R8 name d_2): container, view and the effect to complete.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public class d_2 {
    public final ViewGroup a;
    public final View b;
    public final S_2 c;

    public d_2(ViewGroup container, View view, S_2 effect) {
        this.a = container;
        this.b = view;
        this.c = effect;
    }
}
