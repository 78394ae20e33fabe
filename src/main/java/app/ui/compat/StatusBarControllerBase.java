package app.ui.compat;

import android.view.Window;

/** Sets whether the status bar draws dark icons for a light background; before API 23 it can't. */
public class StatusBarControllerBase {
    public final Window window;

    public StatusBarControllerBase(Window window) {
        this.window = window;
    }

    public void setLightStatusBars(boolean light) {
    }

    public boolean isLightStatusBars() {
        return false;
    }
}
