/*
 * Sets and reads the light status bar through the window's WindowInsetsController instead of the
 * decor view's system UI flags.
 */
package app.ui.compat;

import android.view.Window;
import android.view.WindowInsetsController;

/** API 30+: the light status bar is an appearance of the window's insets controller. */
public class StatusBarControllerApi30 extends StatusBarControllerBase {
    public StatusBarControllerApi30(Window window) {
        super(window);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        // The mask limits the change to the light-status-bar bit, so other appearance bits keep
        // their values; passing 0 clears it.
        window.getInsetsController().setSystemBarsAppearance(light ? flag : 0, flag);
    }

    @Override
    public boolean isLightStatusBars() {
        return (window.getInsetsController().getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0;
    }
}
