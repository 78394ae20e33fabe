package app.imageload;

import android.util.LruCache;

/** Memory cache of decoded bitmaps, bounded by their byte size. */
public final class BitmapCache extends LruCache<String, CacheEntry> {
    public BitmapCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, CacheEntry entry) {
        return entry.size;
    }
}
