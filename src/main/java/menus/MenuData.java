package menus;

/** A menu of the action bar; a sub-menu has a parent, the root menu has none. */
public class MenuData {
    public boolean open;

    public MenuData getRootMenu() {
        return this;
    }

    /** allMenusAreClosing: the whole menu tree is closing, not only this menu. */
    public void close(boolean allMenusAreClosing) {
        open = false;
    }
}
