// Stand-in for androidx.lifecycle LifecycleRegistry (R8 name v_2): keeps a state and tells its observers.
package androidx.lifecycle;

import java.util.ArrayList;

/**
 * Keeps one state and passes each change to its observers as the event that caused it. Only
 * LifecycleEventObserver instances are told; other observer kinds are stored but never called,
 * unlike the library.
 */
public class v_2 extends o_2 {
    /** current state */
    public n_2 b = n_2.INITIALIZED;
    private final ArrayList<Object> observers = new ArrayList<>();
    private final t_2 owner;

    public v_2(t_2 owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object observer) {
        if (observer == null || observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        // bring the new observer up to the current state
        n_2 reached = n_2.INITIALIZED;
        m_2[] ups = {m_2.ON_CREATE, m_2.ON_START, m_2.ON_RESUME};
        for (m_2 event : ups) {
            if (b == n_2.DESTROYED || !b.a(event.a())) {
                break;
            }
            notify(observer, event);
        }
    }

    @Override
    public void removeObserver(Object observer) {
        observers.remove(observer);
    }

    @Override
    public n_2 getCurrentState() {
        return b;
    }

    /** handleLifecycleEvent */
    public void e(m_2 event) {
        n_2 next = event.a();
        if (next == b) {
            return;
        }
        b = next;
        for (Object o : new ArrayList<>(observers)) {
            notify(o, event);
        }
        if (next == n_2.DESTROYED) {
            observers.clear();
        }
    }

    /** setCurrentState: moves event by event to the given state. */
    public void g(n_2 state) {
        while (b != state) {
            if (b == n_2.INITIALIZED && state == n_2.DESTROYED) {
                b = n_2.DESTROYED;
                return;
            }
            if (b.compareTo(state) < 0) {
                e(b == n_2.INITIALIZED ? m_2.ON_CREATE : b == n_2.CREATED ? m_2.ON_START : m_2.ON_RESUME);
            } else {
                e(b == n_2.RESUMED ? m_2.ON_PAUSE : b == n_2.STARTED ? m_2.ON_STOP : m_2.ON_DESTROY);
            }
        }
    }

    private void notify(Object observer, m_2 event) {
        if (observer instanceof LifecycleEventObserver) {
            ((LifecycleEventObserver) observer).onStateChanged(owner, event);
        }
    }
}
