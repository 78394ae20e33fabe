package k;

import android.content.Context;
import android.widget.ListView;

/** Stand-in for appcompat's drop-down list view: m holds the pending hover-resolve run. */
public class q0_2 extends ListView {
    public Runnable m;

    public q0_2(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
