package widgets;

import app.device.ScreenOrientationMonitor;
import menus.MenuPopup;

/** The presenter of an action menu's overflow: its popup, which hideMenus closes. */
public class OverflowMenuPresenter {
    public ScreenOrientationMonitor overflowPopup;

    /** Dismisses the overflow popup when one is built; true when there was one. */
    public boolean hideMenus() {
        if (overflowPopup != null && overflowPopup.display instanceof MenuPopup) {
            ((MenuPopup) overflowPopup.display).dismiss();
            return true;
        }
        return false;
    }
}
