package app.window;

import android.app.Activity;
import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Keeps a screen's content clear of the system bars (drawn edge to edge from API 35), and is the
 * callback that gets the result of loading the emoji metadata.
 */
public abstract class WindowInsetsHelper {

    public abstract void onLoaded(Object metadataRepo);

    public abstract void onFailed(Throwable throwable);

    /** True where the platform keeps the app's locales (API 33 and later). */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 33;
    }

    /** Pads the activity's content view by the system bar insets. */
    public static void applyWindowInsets(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        content.setOnApplyWindowInsetsListener((v, insets) -> {
            Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
        content.requestApplyInsets();
    }

    /** Dark status bar icons when light is true, light icons otherwise. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
