/*
 * Holds one process-wide loader, built on first use. enqueue makes an action the current one for
 * its view, cancelling the older action, and sends it to the dispatcher thread as message 1.
 * cancel sends message 2 for the view's current action. Finished loads come back to mainHandler as
 * batches (message 8), and deliver shows a bitmap only if its action is still the one its view
 * wants. The view-to-action map is the state that enqueue, cancel and deliver share.
 */
package app.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.analytics.ActionHandler;
import app.base.MessageDispatcher;
import app.base.RequestThread;
import app.base.SessionApplication;

/**
 * The image loader, one per process: a memory cache, the dispatcher thread and its pool, the
 * statistics thread, and the main-thread handler that shows finished loads in their views.
 */
public final class ImageLoader {
    /** Main thread: 3 a collected view's action is cancelled, 8 a batch of finished loads, 13 resumed actions. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 3: {
                    ImageAction action = (ImageAction) message.obj;
                    action.loader.cancel(action.getKey());
                    return;
                }
                case 8:
                    // Each request carries its first action and any actions that joined it; all of
                    // them get the same bitmap, and deliver skips views that have moved on.
                    for (Object o : (List) message.obj) {
                        BitmapRequest request = (BitmapRequest) o;
                        request.loader.deliver(request.primaryRequest, request.bitmap);
                        if (request.secondaryRequests != null) {
                            for (Object secondary : request.secondaryRequests) {
                                request.loader.deliver((ImageAction) secondary, request.bitmap);
                            }
                        }
                    }
                    return;
                case 13:
                    for (Object o : (List) message.obj) {
                        ImageAction action = (ImageAction) o;
                        // Going back through enqueue makes each resumed action its view's current
                        // one again before it is loaded.
                        action.loader.enqueue(action);
                    }
                    return;
                default:
                    // Any other code is a programming error and crashes the main thread.
                    throw new AssertionError("Unknown handler message received: " + message.what);
            }
        }
    };

    /**
     * Volatile so that the unlocked first check in getInstance never sees a half-built loader.
     */
    private static volatile ImageLoader instance;

    public final Context context;
    public final ActionHandler cacheHolder;
    public final ImageDispatcher dispatcher;
    public final Handler statsHandler;
    public final ReferenceQueue referenceQueue = new ReferenceQueue();
    /** The action now wanted for each view: a newer one replaces (and cancels) the older. */
    public final WeakHashMap targetToAction = new WeakHashMap();

    private ImageLoader(Context context) {
        this.context = context;
        this.cacheHolder = new ActionHandler(context);
        // Three fixed worker threads with a priority queue, so waiting jobs are taken in priority
        // order.
        PriorityThreadPool pool = new PriorityThreadPool(3, 3, 0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue(), Executors.defaultThreadFactory());
        this.dispatcher = new ImageDispatcher(context, pool, this.cacheHolder, mainHandler, true);
        HandlerThread statsThread = new HandlerThread("ImageLoaderStats", 10);
        statsThread.start();
        this.statsHandler = new MessageDispatcher(statsThread.getLooper(), new LoadStatistics(), 6);
        RequestThread cleanup = new RequestThread(this.referenceQueue, mainHandler);
        // A daemon thread, so the cleanup loop never keeps the process alive on its own.
        cleanup.setDaemon(true);
        cleanup.start();
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    // The application context is used, so the loader holds no activity.
                    instance = new ImageLoader(SessionApplication.instance.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** The cached bitmap of a key, counted as a hit (0) or a miss (1). */
    public final Bitmap fromCache(String key) {
        CacheEntry entry = ((BitmapCache) this.cacheHolder.target).get(key);
        this.statsHandler.sendEmptyMessage(entry != null ? 0 : 1);
        return entry != null ? entry.bitmap : null;
    }

    public final void enqueue(ImageAction action) {
        Object view = action.getKey();
        // An action that is already the view's current one, as when it is replayed, is neither
        // cancelled nor registered again.
        if (view != null && this.targetToAction.get(view) != action) {
            cancel(view);
            this.targetToAction.put(view, action);
            // Registers the action with referenceQueue, tied to the view, so the action can be
            // cancelled (message 3) once the view is collected.
            new ActionReference(action, view, this.referenceQueue);
        }
        this.dispatcher.handler.sendMessage(this.dispatcher.handler.obtainMessage(1, action));
    }

    public final void cancel(Object view) {
        // Removing the entry here also means that a load already on its way is not shown, because
        // deliver finds no match for the view.
        ImageAction action = view != null ? (ImageAction) this.targetToAction.remove(view) : null;
        if (action != null) {
            this.dispatcher.handler.sendMessage(this.dispatcher.handler.obtainMessage(2, action));
        }
    }

    /** Shows a finished load in the action's view, cross-fading over what the view showed. */
    final void deliver(ImageAction action, Bitmap bitmap) {
        if (action == null || bitmap == null) {
            return;
        }
        Object view = action.getKey();
        // A view recycled for another image in the meantime has a different current action, so it
        // does not get the stale bitmap.
        if (view instanceof ImageView && this.targetToAction.get(view) == action) {
            this.targetToAction.remove(view);
            ImageView imageView = (ImageView) view;
            // The old drawable is passed in so the new bitmap fades over it; cache hits in
            // ImageLoadRequest pass null and mode 1 instead.
            imageView.setImageDrawable(new FadingBitmapDrawable(this.context, bitmap, imageView.getDrawable(), 0));
        }
    }
}
