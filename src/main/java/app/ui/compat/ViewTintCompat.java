/*
 * Returns the view's background tint list straight from the platform View call.
 */
package app.ui.compat;

import android.content.res.ColorStateList;
import android.view.View;

/** Reads a view's background tint. */
public final class ViewTintCompat {
    public static ColorStateList getBackgroundTintList(View view) {
        return view.getBackgroundTintList();
    }
}
