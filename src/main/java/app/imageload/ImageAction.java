package app.imageload;

import java.lang.ref.WeakReference;

/**
 * One caller's wish to show an image: the request, the view it goes to (held weakly), the cache
 * key and the tag that pauses and resumes it.
 */
public final class ImageAction {
    public final ImageLoader loader;
    public final ImageRequest request;
    public final WeakReference target;
    public final String key;
    public final Object tag;
    /** Set when the action is parked until the network comes back. */
    public boolean inCache;

    public ImageAction(ImageLoader loader, ImageRequest request, Object target, String key, Object tag) {
        this.loader = loader;
        this.request = request;
        this.target = new WeakReference(target);
        this.key = key;
        this.tag = tag != null ? tag : this;
    }

    /** The target view, which keys the paused and parked actions. */
    public final Object getKey() {
        return this.target.get();
    }
}
