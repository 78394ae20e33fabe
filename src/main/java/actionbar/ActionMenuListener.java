package actionbar;

import menus.MenuCallback;

/** The action bar overflow presenter's callback. */
public interface ActionMenuListener extends MenuCallback {
}
