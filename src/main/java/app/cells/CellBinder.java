package app.cells;

import android.view.View;

/**
 * Binds the depth cells and ticker items of the streaming quote (their root views).
 */
public final class CellBinder {
    private CellBinder() {
    }

    /** Binds the section rooted at view; a missing view fails here, when the layout is set up. */
    public static View bindCell(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return view;
    }

    /** Binds the section rooted at view; a missing view fails here, when the layout is set up. */
    public static View bindItem(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return view;
    }
}
