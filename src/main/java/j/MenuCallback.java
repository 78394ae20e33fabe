package j;

import android.view.MenuItem;

/** Told when an item of a menu is chosen, and when the menu changes mode. */
public interface MenuCallback {
    boolean onMenuItemSelected(l_2 menu, MenuItem item);

    void onMenuPrepare(l_2 menu);
}
