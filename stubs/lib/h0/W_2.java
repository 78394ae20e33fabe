// Stand-in for recyclerview's view holder: the item view.
package h0;

import android.view.View;

public abstract class W_2 {
    public final View a;

    public W_2(View itemView) {
        this.a = itemView;
    }
}
