/*
 * Builds an AdaptiveIconDrawable from a background layer and a foreground layer in one static
 * call.
 */
package graphics;

import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

public final class AdaptiveIcons {
    private AdaptiveIcons() {
    }

    public static Drawable create(Drawable background, Drawable foreground) {
        return new AdaptiveIconDrawable(background, foreground);
    }
}
