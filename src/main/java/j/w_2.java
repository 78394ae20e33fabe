package j;

/** The presenter that opened a menu popup: told when the menu closes. */
public interface w_2 {
    void setMenu(l_2 menu, boolean allMenusAreClosing);
}
