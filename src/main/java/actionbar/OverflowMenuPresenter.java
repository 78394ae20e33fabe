package actionbar;

import menus.MenuCallback;
import menus.MenuData;

/** Shows the action bar's overflow menu and hands its open/close events to callback. */
public class OverflowMenuPresenter {
    public MenuData menu;
    public MenuCallback callback;
}
