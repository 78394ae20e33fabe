// Stand-in for androidx appcompat's menu item: enabled flag and optional sub menu.
package app.menu;

public class MenuItemImpl {
    public boolean enabled = true;
    public MenuBuilder subMenu;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasSubMenu() {
        return subMenu != null;
    }
}
