package j;

import android.view.MenuItem;

/** A toolbar menu item whose action view can be expanded and collapsed. */
public class n_2 {
    public final MenuItem item;

    public n_2(MenuItem item) {
        this.item = item;
    }

    public boolean collapseActionView() {
        return item != null && item.collapseActionView();
    }
}
