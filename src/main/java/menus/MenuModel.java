package menus;

import android.view.Menu;

/** The menu that a menu presenter shows and closes. */
public interface MenuModel extends Menu {
}
