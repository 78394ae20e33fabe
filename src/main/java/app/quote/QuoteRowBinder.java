package app.quote;

import android.view.View;

/**
 * Binds the bid/ask rows of the streaming depth panel and the quote items of the mix section (their root views).
 */
public final class QuoteRowBinder {
    private QuoteRowBinder() {
    }

    /** Binds the section rooted at view; a missing view fails here, when the layout is set up. */
    public static View bindRow(View view) {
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
