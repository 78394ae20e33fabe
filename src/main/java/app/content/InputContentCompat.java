package app.content;

import android.view.ContentInfo;
import android.view.View;

/** Hands committed content to a view; returns what the view did not consume (null: all of it). */
public final class InputContentCompat {
    private InputContentCompat() {
    }

    public static Object performReceiveContent(View view, Object payload) {
        return view.performReceiveContent((ContentInfo) payload);
    }
}
