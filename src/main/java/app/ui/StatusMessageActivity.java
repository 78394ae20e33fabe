package app.ui;

/**
 * A screen of the stock group that shows a status line: in restricted mode the tab bar writes the
 * name of a tab that can't be opened there, and the login dialog's confirm button hands on to it.
 */
public interface StatusMessageActivity {
    void setStatusMessage(String message);

    void onConfirmClicked();
}
