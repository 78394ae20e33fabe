// Stand-in for androidx appcompat's cascading menu popup: set while a sub menu is being closed.
package app.menu;

public class MenuPopup {
    public boolean closingSubmenu;
}
