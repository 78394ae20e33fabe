package app.views;

import android.view.View;
import android.view.ViewGroup;

/**
 * View lookups for the fragment bindings.
 */
public final class WindowInsetsHelper {
    private WindowInsetsHelper() {
    }

    /** The view with the given id inside one of parent's children (parent itself excluded), or null. */
    public static View findChildViewById(View parent, int id) {
        if (!(parent instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
