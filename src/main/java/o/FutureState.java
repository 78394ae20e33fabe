package o;

import Q2.FutureValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FutureState {
    /** Sets a FutureValue's value once: compareAndSet(future, null, value). */
    public static final AtomicReferenceFieldUpdater<FutureValue, Object> valueUpdater =
            AtomicReferenceFieldUpdater.newUpdater(FutureValue.class, Object.class, "value");

    private FutureState() {
    }

    /** Wakes the threads waiting on the future and runs its listeners, once each. */
    public static void notifyListeners(FutureValue future) {
        List<Runnable> listeners;
        synchronized (future) {
            future.notifyAll();
            listeners = new ArrayList<>(future.listeners);
            future.listeners.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
