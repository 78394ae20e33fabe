/*
 * getRootMenu climbs the parentMenu chain until a menu with no parent answers with itself.
 */
package menus;

/** A sub-menu: opened from item of parentMenu. */
public class SubMenuData extends MenuData {
    public final MenuData parentMenu;
    public final Object item;

    public SubMenuData(MenuData parentMenu, Object item) {
        this.parentMenu = parentMenu;
        this.item = item;
    }

    @Override
    public MenuData getRootMenu() {
        return parentMenu.getRootMenu();
    }
}
