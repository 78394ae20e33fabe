package app.util2;

import app.tasks.SettingsCallback;

/** Carries the callback that a loaded typeface is handed to (TaskRunnable kind 0). */
public final class FontCallbackHolder {
    public final SettingsCallback target;

    public FontCallbackHolder(SettingsCallback target) {
        this.target = target;
    }
}
