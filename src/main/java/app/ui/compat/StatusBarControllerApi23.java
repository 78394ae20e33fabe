package app.ui.compat;

import android.view.View;
import android.view.Window;

/** API 23+: the light status bar is a system UI visibility flag of the decor view. */
public class StatusBarControllerApi23 extends StatusBarControllerBase {
    public StatusBarControllerApi23(Window window) {
        super(window);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public boolean isLightStatusBars() {
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }
}
