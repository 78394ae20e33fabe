package app.menu;

/** The tab or menu entry that was chosen: itemId is its position (0 quote, 1 news, 2 company figure, 3 company info). */
public class MenuSelection {
    public int itemId;

    public MenuSelection() {
    }
}
