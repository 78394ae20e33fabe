package menus;

/** A shown menu popup. */
public interface MenuPopup {
    void dismiss();
}
