package L;

import app.holder.TaggedHolder;

/** Content to insert (a ContentInfo held in the holder's payload). */
public final class ContentInfoWrapper {
    public final TaggedHolder holder;

    public ContentInfoWrapper(TaggedHolder holder) {
        this.holder = holder;
    }
}
