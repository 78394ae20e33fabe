// Stand-in for androidx appcompat's cascading menu info: the menu shown at one level of a cascading popup.
package app.menu;

public class MenuItemHolder {
    public final MenuBuilder menu;

    public MenuItemHolder(MenuBuilder menu) {
        this.menu = menu;
    }
}
