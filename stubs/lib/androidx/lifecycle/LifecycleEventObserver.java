// Stand-in for androidx.lifecycle LifecycleEventObserver.
package androidx.lifecycle;

public interface LifecycleEventObserver {
    void onStateChanged(t_2 source, m_2 event);
}
