/*
 * Loads an Icon's image as a Drawable through the given Context in one static call.
 */
package graphics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

public final class IconDrawables {
    private IconDrawables() {
    }

    public static Drawable load(Icon icon, Context context) {
        return icon.loadDrawable(context);
    }
}
