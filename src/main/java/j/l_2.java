package j;

import menus.MenuModel;

/** A menu whose item-change notices can be held back while many items change. */
public interface l_2 extends MenuModel {
    /** Holds item-change notices back. */
    void v();

    /** Sends the notices held back since v(). */
    void w();
}
