package app.imageload;

import android.graphics.Bitmap;

/** A cached bitmap with its size in bytes. */
public final class CacheEntry {
    public final Bitmap bitmap;
    public final int size;

    public CacheEntry(Bitmap bitmap, int size) {
        this.bitmap = bitmap;
        this.size = size;
    }
}
