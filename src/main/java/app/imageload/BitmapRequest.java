package app.imageload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * Loads one bitmap for every action that wants the same cache key. It runs on the dispatcher's
 * pool and reports back to the dispatcher's handler: 4 loaded, 5 retry, 6 failed.
 */
public final class BitmapRequest extends Navigator {
    /** Counts the requests made, so that among equal priorities the earlier one runs first. */
    public static final java.util.concurrent.atomic.AtomicInteger SEQUENCE = new java.util.concurrent.atomic.AtomicInteger();

    public final ImageDispatcher dispatcher;
    public final ImageLoader loader;
    public final String cacheKey;
    public final NetworkPolicy policy;
    public Object placeholder;
    public ImageAction primaryRequest;
    public ArrayList secondaryRequests;
    public Future future;
    public Bitmap bitmap;
    public int flags;
    public int retriesLeft = 2;

    public BitmapRequest(ImageDispatcher dispatcher, ImageAction action, NetworkPolicy policy) {
        this.dispatcher = dispatcher;
        this.loader = action.loader;
        this.cacheKey = action.key;
        this.policy = policy;
        this.primaryRequest = action;
        this.sequence = SEQUENCE.incrementAndGet();
    }

    public final void addRequest(ImageAction action) {
        if (this.primaryRequest == null) {
            this.primaryRequest = action;
            return;
        }
        if (this.secondaryRequests == null) {
            this.secondaryRequests = new ArrayList();
        }
        this.secondaryRequests.add(action);
    }

    public final void removeRequest(ImageAction action) {
        if (this.primaryRequest == action) {
            this.primaryRequest = null;
        } else if (this.secondaryRequests != null) {
            this.secondaryRequests.remove(action);
        }
    }

    public final boolean isEmpty() {
        return this.primaryRequest == null && (this.secondaryRequests == null || this.secondaryRequests.isEmpty());
    }

    @Override
    public final void run() {
        ImageAction action = this.primaryRequest;
        int what = 6;
        if (action != null && action.request.uri != null) {
            String scheme = action.request.uri.getScheme();
            // The resolver opens content and file Uris only; web links are fetched directly.
            try (InputStream in = "http".equals(scheme) || "https".equals(scheme)
                    ? new java.net.URL(action.request.uri.toString()).openStream()
                    : this.dispatcher.context.getContentResolver().openInputStream(action.request.uri)) {
                this.bitmap = BitmapFactory.decodeStream(in);
                what = this.bitmap != null ? 4 : 6;
            } catch (Exception e) {
                what = 5;
            }
        }
        this.dispatcher.handler.sendMessage(this.dispatcher.handler.obtainMessage(what, this));
    }
}
