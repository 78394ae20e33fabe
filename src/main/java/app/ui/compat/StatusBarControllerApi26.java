package app.ui.compat;

import android.view.Window;

/** API 26+: the status bar works as on API 23. */
public class StatusBarControllerApi26 extends StatusBarControllerApi23 {
    public StatusBarControllerApi26(Window window) {
        super(window);
    }
}
