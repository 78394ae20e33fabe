package menus;

/** Told when a sub-menu opens and when a menu closes. */
public interface MenuCallback {
    /** true when the callback handled the opening of subMenu. */
    boolean onMenuItemSelected(MenuData subMenu);

    void onMenuModeChanged(MenuData menu, boolean allMenusAreClosing);
}
