// Stand-in for androidx appcompat's menu builder (a menu of a cascading popup): opens an item's sub menu and closes.
package app.menu;

public class MenuBuilder {
    public boolean open;

    /** An enabled item with a sub menu opens it; anything else is not handled here. */
    public boolean performItemAction(MenuItemImpl item, Object presenter, int flags) {
        if (item == null || !item.isEnabled() || !item.hasSubMenu()) {
            return false;
        }
        item.subMenu.open = true;
        return true;
    }

    public void close(boolean closeAllMenus) {
        open = false;
    }
}
