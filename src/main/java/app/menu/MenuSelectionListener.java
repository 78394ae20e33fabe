package app.menu;

/**
 * Told when a tab of a stock page's tab layout is chosen (handleResult, with the tab's position as
 * itemId) and when the tab that was chosen is left (cancelPending).
 */
public interface MenuSelectionListener {
    void cancelPending();

    void handleResult(MenuSelection selection);
}
