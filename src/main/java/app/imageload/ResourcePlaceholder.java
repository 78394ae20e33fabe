package app.imageload;

/** A placeholder given as a drawable resource id. */
public final class ResourcePlaceholder {
    public final int resId;

    public ResourcePlaceholder(int resId) {
        this.resId = resId;
    }
}
