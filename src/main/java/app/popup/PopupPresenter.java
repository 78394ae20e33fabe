package app.popup;

/** Keeps whether its popup is showing; a posted task sets it once the popup is up. */
public class PopupPresenter {
    public boolean showing;

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
