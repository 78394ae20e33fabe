package app.holder;

/**
 * Holds one object (the payload) together with a tag that says what it is for: an activity for
 * an update handler, a client for a server-time reply, a view panel, a shared cache.
 */
public final class TaggedHolder {
    public final Object payload;
    public final int tag;

    public TaggedHolder(Object payload, int tag) {
        this.payload = payload;
        this.tag = tag;
    }

    public TaggedHolder(int tag) {
        this(null, tag);
    }

    public TaggedHolder(Object payload) {
        this(payload, 0);
    }
}
