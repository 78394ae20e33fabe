package app.emoji;

import android.view.View;

/**
 * Binds a spread panel of the quote fragment's mix section (its root view).
 */
public final class EmojiConfig {
    private EmojiConfig() {
    }

    /** Binds the section rooted at view; a missing view fails here, when the layout is set up. */
    public static View bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return view;
    }
}
