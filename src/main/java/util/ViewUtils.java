package util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.Toast;

/**
 * Screen helpers: pixel sizes from the display metrics, and the fixed font scale that the app's
 * screens are laid out for (the system font size setting is not applied).
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Sets the font scale of these resources back to 1. */
    public static void adjustResources(Resources res) {
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    /** A context whose configuration has the font scale 1. */
    public static Context wrapContext(Context base) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        if (config.fontScale == 1.0f) {
            return base;
        }
        config.fontScale = 1.0f;
        return base.createConfigurationContext(config);
    }

    /** Tells the user that push notifications need Google Play services, which this device lacks. */
    public static void showPlayServicesError(Activity activity, String message) {
        Toast.makeText(activity, message != null ? message : "Google Play services are not available; push notifications are off.",
                Toast.LENGTH_LONG).show();
    }
}
