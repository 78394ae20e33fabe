package app.scroll;

import android.widget.ListView;

/** Scrolls a list by pixels. */
public final class ScrollHelper {
    private ScrollHelper() {
    }

    public static void scrollBy(ListView list, int dy) {
        list.scrollListBy(dy);
    }
}
