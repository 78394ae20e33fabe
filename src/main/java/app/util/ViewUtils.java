package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Keeps the app's text at its designed size whatever the system font scale, and converts dp.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** A context whose configuration has a font scale of 1. */
    public static Context wrapContext(Context base) {
        Configuration current = base.getResources().getConfiguration();
        if (current.fontScale == 1.0F) {
            return base;
        }
        Configuration config = new Configuration(current);
        config.fontScale = 1.0F;
        return base.createConfigurationContext(config);
    }

    /** Sets the font scale of the given resources back to 1 when it differs. */
    public static void normalizeFontScale(Resources res) {
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1.0F) {
            config.fontScale = 1.0F;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }
}
