package app.metrics;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;

/**
 * The bounds of an activity's window, read from its display: the fallback when the platform's
 * own window bounds can't be reached.
 */
public final class WindowBoundsCompat {
    private WindowBoundsCompat() {
    }

    public static Rect computeWindowBounds(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return new Rect(0, 0, size.x, size.y);
    }
}
