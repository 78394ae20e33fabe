package app.table;

import android.view.View;

/**
 * Binds a VCM table row of the quote fragment (its root view).
 */
public final class TableRowBinder {
    private TableRowBinder() {
    }

    /** Binds the section rooted at view; a missing view fails here, when the layout is set up. */
    public static View bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return view;
    }
}
