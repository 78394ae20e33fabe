package app.panel;

import android.view.View;

/**
 * Binds a panel of the quote fragment's mix section (its root view).
 */
public final class PanelBinder {
    private PanelBinder() {
    }

    /** Binds the section rooted at view; a missing view fails here, when the layout is set up. */
    public static View bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return view;
    }
}
