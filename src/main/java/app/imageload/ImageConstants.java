package app.imageload;

/** Shared buffer for building cache keys on the main thread. */
public final class ImageConstants {
    public static final StringBuilder buffer = new StringBuilder();
}
