package j;

/** Told when a presented menu closes (setMenu) and when one of its sub-menus opens. */
public interface InterestRateHolder {
    void setMenu(l_2 menu, boolean allMenusAreClosing);

    boolean onSubMenuOpen(l_2 subMenu);
}
