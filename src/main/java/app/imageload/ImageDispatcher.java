/*
 * Routes each image action and collects the loads it starts. dispatch parks an action whose tag is
 * paused, joins it to a load already running for the same cache key, or submits a new
 * BitmapRequest to the executor and records it under that key. When a load ends, finish drops the
 * key and onCached queues the request for a batched hand-off. All the maps, the set and the queue
 * are plain collections shared by these methods.
 */
package app.imageload;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import app.analytics.ActionHandler;
import app.base.MessageDispatcher;

/**
 * The image loader's dispatcher: its own thread takes submits, cancels, results, pauses and
 * network changes (MessageDispatcher kind 5) and hands finished loads in batches to resultHandler.
 */
public final class ImageDispatcher {
    public final Context context;
    public final ExecutorService executor;
    public final ActionHandler cacheHolder;
    public final Handler resultHandler;
    public final Handler handler;
    public final boolean checkNetwork;
    public final Map requestsByKey = new LinkedHashMap();
    public final Set tags = new LinkedHashSet();
    /**
     * Weak keys: an entry goes away once its view is garbage-collected, so parked actions never
     * keep a view alive.
     */
    public final Map viewTargets = new WeakHashMap();
    public final Map pendingTargets = new WeakHashMap();
    public final ArrayList queue = new ArrayList();

    public ImageDispatcher(Context context, ExecutorService executor, ActionHandler cacheHolder,
                           Handler resultHandler, boolean checkNetwork) {
        this.context = context;
        this.executor = executor;
        this.cacheHolder = cacheHolder;
        this.resultHandler = resultHandler;
        this.checkNetwork = checkNetwork;
        // Priority 10 is Android's background thread priority, so dispatching does not compete
        // with the UI thread.
        HandlerThread thread = new HandlerThread("ImageDispatcher", 10);
        thread.start();
        this.handler = new MessageDispatcher(thread.getLooper(), this, 5);
    }

    public final void dispatch(ImageAction action, boolean dismissFailed) {
        // A paused tag parks the action under its view instead of loading it; a later action for
        // the same view replaces the parked one.
        if (this.tags.contains(action.tag)) {
            this.viewTargets.put(action.getKey(), action);
            return;
        }
        // Loads are shared per cache key: a second view asking for the same key while a load runs
        // is added to it, not loaded twice.
        BitmapRequest request = (BitmapRequest) this.requestsByKey.get(action.key);
        if (request != null) {
            request.addRequest(action);
            return;
        }
        // Once the pool is shut down the action is dropped without a load or a callback.
        if (this.executor.isShutdown()) {
            return;
        }
        request = new BitmapRequest(this, action, new NetworkPolicy());
        // The future is stored on the request so that onCached can later see whether the load was
        // cancelled.
        request.future = this.executor.submit(request);
        this.requestsByKey.put(action.key, request);
        if (dismissFailed) {
            this.pendingTargets.remove(action.getKey());
        }
    }

    public final void finish(BitmapRequest request, boolean willRetry) {
        // The key is removed first, so an action for that key arriving after this point starts a
        // new load rather than joining a finished one.
        this.requestsByKey.remove(request.cacheKey);
        onCached(request);
    }

    /** Queues a finished load; the queue goes out as one batch (message 7) 200 ms later. */
    public final void onCached(BitmapRequest request) {
        // A cancelled load is not delivered at all.
        if (request.future != null && request.future.isCancelled()) {
            return;
        }
        this.queue.add(request);
        // Only one batch message is pending at a time: loads finishing at 0, 50 and 150 ms all
        // ride in the batch sent about 200 ms after the first.
        if (!this.handler.hasMessages(7)) {
            this.handler.sendEmptyMessageDelayed(7, 200L);
        }
    }
}
