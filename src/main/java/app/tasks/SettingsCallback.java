package app.tasks;

import android.graphics.Typeface;

/** Told the outcome of loading a font: the typeface, or the failure's reason code. */
public interface SettingsCallback {
    void onTypefaceReady(Typeface typeface);

    void onTypefaceFailed(int reason);

    void onFontLoaded(Typeface typeface);
}
