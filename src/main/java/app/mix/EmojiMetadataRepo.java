package app.mix;

import android.widget.FrameLayout;
import android.widget.TextView;

import app.holder.TaggedHolder;
import app.util2.ComponentWrapper;

/**
 * The views of the quote fragment's mix-mode section (the broker queue panels): its frame, the
 * holders of the two queue panels and the title line. Callers cast the fields to the view or
 * holder types they need.
 */
public final class EmojiMetadataRepo {
    public final Object root;
    public final Object frame;
    public final Object firstHolder;
    public final Object secondHolder;
    public final Object titleView;

    public EmojiMetadataRepo(FrameLayout root, TaggedHolder firstHolder, ComponentWrapper secondHolder, TextView titleView) {
        this.root = root;
        this.frame = root;
        this.firstHolder = firstHolder;
        this.secondHolder = secondHolder;
        this.titleView = titleView;
    }
}
