/*
 * Lazily creates one shared TaggedHolder, built with the application context and the argument 16,
 * and returns that same instance on every later call; locking INSTANCE keeps concurrent first
 * calls from creating two.
 */
package app.cache2;

import android.content.Context;

import app.holder.TaggedHolder;

public final class ApplicationCacheHolder {
    public static final ApplicationCacheHolder INSTANCE = new ApplicationCacheHolder();
    public TaggedHolder cache = null;

    public static TaggedHolder getCache(Context context) {
        synchronized (INSTANCE) {
            TaggedHolder holder = INSTANCE.cache;

            if (holder == null) {
                Context appContext = context.getApplicationContext();

                // Falls back to the given context when getApplicationContext returns null.
                if (appContext == null) {
                    appContext = context;
                }

                holder = new TaggedHolder((Object) appContext, 16);
                INSTANCE.cache = holder;
            }

            return holder;
        }
    }
}
