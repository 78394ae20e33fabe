package app.imageload;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Weak reference to an action's target view. Once the view is collected, the cleanup thread
 * finds this reference in the queue and hands its action on so that the action is cancelled.
 */
public final class ActionReference extends WeakReference {
    public final ImageAction action;

    public ActionReference(ImageAction action, Object referent, ReferenceQueue queue) {
        super(referent, queue);
        this.action = action;
    }
}
