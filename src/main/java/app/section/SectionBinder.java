package app.section;

import android.view.View;

/**
 * Binds a broker-queue section of the quote fragment's mix panel (its root view).
 */
public final class SectionBinder {
    private SectionBinder() {
    }

    /** Binds the section rooted at view; a missing view fails here, when the layout is set up. */
    public static View bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return view;
    }
}
