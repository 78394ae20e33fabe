package menus;

/** Told when a menu closes and when a sub-menu opens. */
public interface MenuStateCallback {
    void onMenuClosed(MenuModel menu, boolean allMenusAreClosing);

    boolean onSubMenuOpened(MenuModel subMenu);
}
